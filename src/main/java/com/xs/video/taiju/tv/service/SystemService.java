/*
 * A bound service whose binder has no methods, so binding gives a client only a connection. On
 * destroy, if cleanupTask is set, it is run once and then released before the base teardown.
 */
package com.xs.video.taiju.tv.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import unnamed.PrimaryChannel;

public class SystemService extends Service {
    private static final String TAG = "SystemService";
    private PrimaryChannel cleanupTask;
    private Binder binder;

    public SystemService() {
        // Created once per service instance and returned to every client in onBind.
        binder = new SystemBinder();
    }

    public class SystemBinder extends Binder {

    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        if (cleanupTask != null) {
            cleanupTask.run();
            cleanupTask.release();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
