/*
 * Runs a self-rescheduling task on the main thread's Handler for as long as the service lives.
 * Each run reads every stored reminder from LocalDBManager, tests it with isDue against the
 * current time and posts a notification for each match. onStartCommand starts or restarts the loop
 * and onDestroy stops it. isDue is static, so the weekday rule can be tested without a service.
 */
package com.norlatec.minutecellulitebuster;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.norlatec.minutecellulitebuster.activity.SplashActivity;
import com.norlatec.minutecellulitebuster.data.LocalDBManager;
import com.norlatec.minutecellulitebuster.data.NotifyTime;

import java.util.Calendar;

/**
 * Checks the stored reminders at the start of each minute and posts a notification for each one
 * that is due, which opens the app.
 */
public class AlarmCheckService extends Service {
    /**
     * One minute in milliseconds, and also the grid the task aligns its runs to.
     */
    private static final long CHECK_TIME = 60 * 1000;

    private final Handler handler = new Handler();
    private final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            checkReminders(Calendar.getInstance());
            // Waits until the next whole minute rather than a full minute, so delays never add up:
            // at 45300 ms past the minute the delay is 60000 - 45300 = 14700. Exactly on the
            // boundary the delay is a full 60000, never 0.
            handler.postDelayed(this, CHECK_TIME - System.currentTimeMillis() % CHECK_TIME);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Dropping any pending run first keeps repeated start commands from running two loops side
        // by side.
        handler.removeCallbacks(checkTask);
        handler.post(checkTask);
        // Sticky, so after the system kills the service it restarts it, and the loop with it.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(checkTask);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Due when enabled, on the weekday's bit (Calendar.SUNDAY is 1, so Sunday is bit 0) and at
     * that hour and minute.
     */
    static boolean isDue(NotifyTime n, Calendar now) {
        // DAY_OF_WEEK runs from 1 to 7, so the shift picks bits 0 to 6; Wednesday is 4, which
        // tests bit 3 (value 8).
        return n.isEnabled && (n.dayState & (1 << (now.get(Calendar.DAY_OF_WEEK) - 1))) != 0
                && n.hour == now.get(Calendar.HOUR_OF_DAY) && n.minute == now.get(Calendar.MINUTE);
    }

    private void checkReminders(Calendar now) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        for (NotifyTime n : LocalDBManager.getNotifyTimes(this)) {
            if (!isDue(n, now))
                continue;
            PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, SplashActivity.class), 0);
            Notification notification = new Notification.Builder(this)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.notify_workout_time))
                    .setContentIntent(open)
                    .setAutoCancel(true)
                    .build();
            // One id per time of day, so a second check in the same minute replaces it.
            manager.notify(n.hour * 60 + n.minute, notification);
        }
    }
}
