package unnamed;

import java.util.concurrent.TimeUnit;

public class DelayScheduler {
	private static aji subscription;

	public interface TickListener {
		void onTick();
	}

	public static void scheduleDelay(int delayTime, final TickListener listener) {
		// delayTime is in seconds: 5 becomes 5000 milliseconds.
		aiy.a(delayTime * 1000, TimeUnit.MILLISECONDS)
				.a(ajf.a())
				.a(new ajc() {
					@Override
					public void a(aji d) {
						subscription = d;
					}
					@Override
					public void a_(Object time) {
						tick((Long) time);
					}

					@Override
					public void a(Throwable t) {
						cancel("内部onError");
					}

					@Override
					public void e_() {
					}

					public void tick(Long time) {
						listener.onTick();
					}
				});
	}

	public static void cancel(String info){
		// Acts only on the subscription stored by the latest scheduleDelay call.
		if(subscription != null){
			subscription.a();
		}
	}
}
