/*
 * Keeps a FileServer running inside a service. Each start command replaces the server and starts a
 * new one. After a client calls showForeground, the service runs in the foreground with an ongoing
 * notification, and a handler checks every 2 seconds and restarts the server if it is no longer
 * alive. hideForeground and onDestroy stop that polling, and onDestroy also stops the server. The
 * notification opens MainActivity and, on Android O and later, posts to a low-importance channel.
 */
package com.xs.video.taiju.tv.service;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.xs.video.taiju.tv.R;
import com.xs.video.taiju.tv.activity.MainActivity;

import java.io.IOException;

import unnamed.FileServer;

public class HttpServerService extends Service {


    private FileServer server = null;
    /**
     * Built without a looper, so it uses the looper of the thread that creates the service. Each
     * message schedules the next one, so a single sendEmptyMessage starts a 2-second loop that
     * runs until its messages are removed.
     */
    private Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (server != null) {
                if (!server.isAlive()) {
                    try {
                        // A failed start is only printed; the next tick tries again.
                        server.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            //每2s轮询一次
            pollHandler.sendEmptyMessageDelayed(0, 2000);
        }
    };
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder, but every binder acts on this one service's state.
        return new HttpServerBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        setupNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command stops the previous server before replacing the reference.
        if (server != null) {
            server.stop();
        }
        server = new FileServer();
        try {
            server.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the default value from the base Service.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (server != null) {
            server.stop();
        }
        stopForeground(true);

        if (pollHandler != null) {
            pollHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    public void setupNotification() {
        // showForeground builds its notification from this builder, so this must run first;
        // onCreate calls it.
        notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
        notificationBuilder.setContentIntent(PendingIntent.getActivity(this, 1, new Intent(this, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));
        notificationBuilder.setContentTitle("正在使用投屏");
        notificationBuilder.setSmallIcon(R.mipmap.applogo);
        notificationBuilder.setOngoing(true);
        // Notification channels exist only from Android O; older versions use the builder without
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            notificationBuilder.setChannelId("channel_2");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel() {
        NotificationChannel notificationChannel = new NotificationChannel("channel_2",
                "channel_name_2", NotificationManager.IMPORTANCE_LOW);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    public class HttpServerBinder extends Binder {
        public void showForeground(String title) {
            // 112 is the notification id, and hideForeground cancels the same id.
            startForeground(112, notificationBuilder.build());
            if (pollHandler != null) {
                // One immediate message starts the 2-second server check.
                pollHandler.sendEmptyMessage(0);
            }
        }

        public void hideForeground() {
            stopForeground(true);
            notificationManager.cancel(112);

            if (pollHandler != null) {
                pollHandler.removeCallbacksAndMessages(null);
            }
        }
    }
}
