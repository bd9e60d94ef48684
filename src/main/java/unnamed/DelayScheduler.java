/*
 * Runs one callback on the Android main thread after a delay given in seconds. It uses an RxJava
 * timer whose Disposable is kept in a static field, so cancel can stop the pending tick.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class DelayScheduler {
	/**
	 * Holds only the latest timer's handle; a second scheduleDelay overwrites it, so cancel then
	 * disposes only that later timer.
	 */
	private static Disposable subscription;

	public interface TickListener {
		void onTick();
	}

	public static void scheduleDelay(int delayTime, final TickListener listener) {
		// The timer emits a single value once the delay has passed, so onNext and the listener run
		// at most once per call.
		Observable.timer(delayTime * 1000, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer() {
					@Override
					public void onSubscribe(Disposable d) {
						subscription = d;
					}
					@Override
					public void onNext(Object time) {
						tick((Long) time);
					}

					@Override
					public void onError(Throwable t) {
						cancel("内部onError");
					}

					@Override
					public void onComplete() {
					}

					public void tick(Long time) {
						listener.onTick();
					}
				});
	}

	public static void cancel(String info){
		if(subscription != null){
			subscription.dispose();
		}
	}
}
