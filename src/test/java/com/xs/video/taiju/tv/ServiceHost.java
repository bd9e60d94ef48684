package com.xs.video.taiju.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Hosts the app's own services under Robolectric as Android would (registered in
 * robolectric.properties): a started or bound service is created once, a start runs its
 * onStartCommand on the main looper, and a bind hands the connection the binder of onBind.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ServiceHost extends ShadowContextImpl {

    private static final Map<String, ServiceController<? extends Service>> SERVICES = new HashMap<>();
    private static int startId;

    public static void reset() {
        SERVICES.clear();
    }

    private static ServiceController<? extends Service> host(Intent intent) {
        ComponentName cn = intent.getComponent();
        if (cn == null || !cn.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            return null;
        }
        ServiceController<? extends Service> c = SERVICES.get(cn.getClassName());
        if (c == null) {
            try {
                c = Robolectric.buildService(Class.forName(cn.getClassName()).asSubclass(Service.class), intent);
            } catch (ClassNotFoundException e) {
                return null;
            }
            // kept before create(), which runs the looper: a start posted meanwhile finds this one
            SERVICES.put(cn.getClassName(), c);
            c.create();
        }
        return c;
    }

    @Implementation
    @Override
    protected ComponentName startService(Intent service) {
        ComponentName cn = super.startService(service);
        int id = ++startId;
        // as on Android, the service is created and started on the main thread, whoever starts it
        new Handler(Looper.getMainLooper()).post(() -> {
            ServiceController<? extends Service> c = host(service);
            if (c != null) {
                c.get().onStartCommand(service, 0, id);
            }
        });
        return cn;
    }

    @Implementation
    @Override
    protected boolean bindService(Intent service, ServiceConnection conn, int flags) {
        ServiceController<? extends Service> c = host(service);
        if (c != null) {
            IBinder binder = c.get().onBind(service);
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(service, service.getComponent(), binder);
        }
        return super.bindService(service, conn, flags);
    }
}
