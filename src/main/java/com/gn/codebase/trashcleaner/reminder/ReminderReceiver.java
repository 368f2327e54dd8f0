/*
 * Turns both reminder alarms into notifications that open the app's launch screen. For the storage
 * action, free internal space is first compared with a tenth of the total, and nothing is posted
 * when there is at least that much. Any other action posts the time-to-clean text.
 */
package com.gn.codebase.trashcleaner.reminder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.gn.codebase.util.StorageInfo;
import com.gn.trashcleaner.R;

public class ReminderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int text = R.string.time_to_clean;
        if (ReminderManager.ACTION_STORAGE.equals(intent.getAction())) {
            long total = StorageInfo.getInstance(context).getInternalStorage(0);
            // total minus used is the available space: with 9 of 100 blocks available, 9 < 10 and
            // storage_low is posted; with 36 available it returns.
            if (total - StorageInfo.getInstance(context).getInternalStorage(1) >= total / 10) {
                return;
            }
            text = R.string.storage_low;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("reminders",
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The string id doubles as the notification id, so each kind replaces its own earlier
        // notification.
        manager.notify(text, new NotificationCompat.Builder(context, "reminders")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(text))
                .setContentIntent(PendingIntent.getActivity(context, 0, launch, 0))
                .setAutoCancel(true)
                .build());
    }
}
