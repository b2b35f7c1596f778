/*
 * Builds its notifications from the starting intent: string extras such as daily_quiz_given and
 * daily_quiz_total fill each kind's text resource, and the boolean array notification_type holds
 * the off flags. On Android O and later it first creates the low-importance "progress" channel
 * they post to. With both kinds off nothing is posted and startForeground is never called.
 */
package com.app.EdugorillaTest1.Services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.app.EdugorillaTest1.R;

/** One progress notification per kind not switched off (0 daily quizzes, 1 practice tests); the first is the foreground one. */
public class TestProgressNotificationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = getSystemService(NotificationManager.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("progress", getString(R.string.test_progress), NotificationManager.IMPORTANCE_LOW));
        }
        boolean[] off = intent.getBooleanArrayExtra("notification_type");
        String[] kinds = {"daily_quiz", "practice_test"};
        int[] texts = {R.string.daily_quiz_progress, R.string.practice_test_progress};
        boolean foreground = false;
        for (int i = 0; i < kinds.length; i++) {
            // Shown when the flags are missing, too short to reach this index, or false here;
            // {true, false} hides daily quizzes, so practice tests become the foreground one.
            if (off == null || off.length <= i || !off[i]) {
                Notification notification = new NotificationCompat.Builder(this, "progress").setSmallIcon(android.R.drawable.stat_notify_sync)
                        .setContentText(getString(texts[i], intent.getStringExtra(kinds[i] + "_given"), intent.getStringExtra(kinds[i] + "_total"))).build();
                if (foreground) {
                    // Ids are index plus one: 1 for daily quizzes, 2 for practice tests.
                    manager.notify(i + 1, notification);
                } else {
                    startForeground(i + 1, notification);
                    foreground = true;
                }
            }
        }
        // If the process is killed the service is not recreated until it is started again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
