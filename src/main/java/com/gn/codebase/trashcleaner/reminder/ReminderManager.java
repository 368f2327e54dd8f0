/*
 * Schedules and cancels two repeating alarms that broadcast to ReminderReceiver: a trash-clean
 * reminder every N days, with N read from settings, and a daily storage check. Both use request
 * code 0 but differ in action, so they are separate PendingIntents. Enabling one again replaces
 * its own earlier alarm.
 */
package com.gn.codebase.trashcleaner.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.gn.codebase.common.CodeBase;
import com.gn.trashcleaner.R;

public class ReminderManager {
    static final String ACTION_TRASH_CLEAN = "com.gn.trashcleaner.TRASH_CLEAN";
    static final String ACTION_STORAGE = "com.gn.trashcleaner.STORAGE";

    private final Context context;

    public ReminderManager(Context context) {
        // Keeps the application context, so a manager built from an activity does not hold on to
        // that activity.
        this.context = context.getApplicationContext();
    }

    public void enableTrashCleanReminder() {
        // The stored day count is a string; "7" gives 7 x INTERVAL_DAY, 604,800,000 ms, and
        // non-numeric text makes parseInt throw.
        String days = CodeBase.INSTANCE.getPreferences().get(context.getString(R.string.pref_key_trash_clean_time_value), "1");
        set(ACTION_TRASH_CLEAN, AlarmManager.INTERVAL_DAY * Integer.parseInt(days));
    }

    public void disableTrashCleanReminder() {
        alarmManager().cancel(pendingIntent(ACTION_TRASH_CLEAN));
    }

    public void updateTrashCleanReminder() {
        // Reschedules only when the remind setting is on; it never cancels.
        if (CodeBase.INSTANCE.getPreferences().get(context.getString(R.string.pref_key_trash_clean_remind), false)) {
            enableTrashCleanReminder();
        }
    }

    public void enableInsufficientStorageReminder() {
        set(ACTION_STORAGE, AlarmManager.INTERVAL_DAY);
    }

    public void disableInsufficientStorageReminder() {
        alarmManager().cancel(pendingIntent(ACTION_STORAGE));
    }

    private void set(String action, long interval) {
        // RTC fires on wall-clock time without waking the device, and the first delivery comes one
        // interval from now.
        alarmManager().setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + interval, interval, pendingIntent(action));
    }

    private AlarmManager alarmManager() {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private PendingIntent pendingIntent(String action) {
        return PendingIntent.getBroadcast(context, 0, new Intent(action, null, context, ReminderReceiver.class), 0);
    }
}
