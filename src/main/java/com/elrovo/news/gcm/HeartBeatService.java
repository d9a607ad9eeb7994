package com.elrovo.news.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps the push connection alive: while running, it sends the heartbeat broadcasts every few
 * minutes.
 */
public class HeartBeatService extends Service {
    Timer timer;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created once per service instance, so repeated startService calls do not add timers.
        timer = new Timer();
        // First run at delay 0, then every 300,000 ms (5 × 60 × 1000) on the Timer's own thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendBroadcast(new Intent("com.google.android.intent.action.GTALK_HEARTBEAT"));
                sendBroadcast(new Intent("com.google.android.intent.action.MCS_HEARTBEAT"));
            }
        }, 0, 5 * 60 * 1000);//5 minutes
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY: if the process is killed, the service is recreated, and onCreate starts a
        // new timer.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Stops the timer thread; otherwise the broadcasts would go on after the service is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
