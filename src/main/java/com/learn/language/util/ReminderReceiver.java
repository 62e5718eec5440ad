/*
 * Runs when the daily alarm broadcast arrives and posts one notification each time, keeping no
 * state. The channel is ensured first because from Android 8 a notification on a missing channel
 * is not shown.
 */
package com.learn.language.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.language.learngerman.R;
import com.learn.language.SpashActivity;

/**
 * Posts the daily reminder that AppUtils.scheduleNotification sets; a tap opens the app.
 */
public class ReminderReceiver extends BroadcastReceiver {

    private static final String CHANNEL = "reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists under this id does not duplicate it, so doing
            // this on every alarm adds no second channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Daily reminder",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, SpashActivity.class),
                PendingIntent.FLAG_IMMUTABLE);
        // The fixed id 1 means each day's reminder replaces one still showing; setAutoCancel
        // removes it when tapped.
        manager.notify(1, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Time for today's German lesson")
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
