package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Test helper: stands as any of the app's view/callback interfaces, keeps the first argument of
 * each call the app makes on it, and waits for the results the app delivers on the main thread.
 */
public class ViewRecorder implements InvocationHandler {
    private final Map<String, Object> calls = new LinkedHashMap<>();

    public <T> T as(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this));
    }

    @Override
    public synchronized Object invoke(Object proxy, Method method, Object[] args) {
        if (method.getDeclaringClass() == Object.class) {
            return method.getName().equals("equals") ? proxy == args[0]
                    : method.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : "recorder";
        }
        calls.put(method.getName(), args == null ? null : args[0]);
        return null;
    }

    /** The argument of the awaited call (removed, so the next one can be awaited); fails on an unexpected onError. */
    public Object await(String method) {
        until(() -> has(method) || (!method.equals("onError") && has("onError")));
        synchronized (this) {
            if (!calls.containsKey(method)) {
                throw new AssertionError("onError instead of " + method + ": " + calls.get("onError"));
            }
            return calls.remove(method);
        }
    }

    private synchronized boolean has(String method) {
        return calls.containsKey(method);
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void until(BooleanSupplier done) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("nothing arrived within 10 s");
    }
}
