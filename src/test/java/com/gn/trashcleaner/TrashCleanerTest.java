/*
 * Robolectric tests that launch the app as the launcher would and check its main screen, storage
 * gauges, trash cleaning, adware list and reminders. They share the default SharedPreferences with
 * CodeBase, fake disk sizes through ShadowStatFs, and run AsyncTask work inline. Results posted
 * back to the main looper appear only after idle.
 */
package com.gn.trashcleaner;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.os.*;
import android.support.v7.preference.*;
import android.view.ViewGroup;
import android.widget.*;
import com.gn.codebase.trashcleaner.activity.*;
import com.gn.codebase.trashcleaner.reminder.*;
import com.gn.trashcleaner.activity.*;
import com.gn.trashcleaner.fragment.MainFragment;
import com.google.android.gms.ads.AdView;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrashCleanerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void setUp() {
        // Each block counts 4 KB in the gauge text. Internal storage is 100 blocks with 36
        // available, so 256.0KB of 400.0KB is used, 64%. External is 200 blocks with 150
        // available, so 200.0KB of 800.0KB is used, 25%.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 36, 36);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 200, 150, 150);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // doInBackground runs on the calling thread, while onPostExecute still goes through the
        // main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private ActivityController<MainActivity> start() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs create, start, postCreate, resume and visible, and idling then delivers
        // posted results.
        return idle(Robolectric.buildActivity(MainActivity.class, launch).setup());
    }

    private static <T> T idle(T result) {
        // Runs main-looper tasks due within one second, including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return result;
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // The suffix lets one assertion check both the text and the enabled state.
        return view.getText() + (view.isEnabled() ? "" : " disabled");
    }

    @Test
    public void startsOnTheMainScreenWithItsMenuAndAds() {
        // With an ad unit id stored, the banner is expected as the sixth child next to the ads
        // view.
        preferences.edit().putString("KEY_TRASH_CLEANER_I", "unit").apply();
        ActivityController<MainActivity> main = start();
        assertEquals("No trash is cleaned", text(main.get(), R.id.cleaned_storage));
        ShadowActivity shadow = shadowOf(main.get());
        shadow.clickMenuItem(R.id.menu_rate);
        assertEquals("market://details?id=com.gn.trashcleaner", shadow.getNextStartedActivity().getDataString());
        shadow.clickMenuItem(R.id.menu_settings);
        assertEquals(SettingsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(((ViewGroup) main.get().findViewById(R.id.ads).getParent()).getChildAt(5) instanceof AdView);
        // The main screen is expected to reset KEY_N to false when it resumes.
        preferences.edit().putBoolean("KEY_N", true).apply();
        main.pause().resume();
        assertFalse(preferences.getBoolean("KEY_N", true));
        preferences.edit().putBoolean("GG", false).apply();
        // With GG false, the test expects no banner, leaving five children.
        assertEquals(5, ((ViewGroup) start().get().findViewById(R.id.ads).getParent()).getChildCount());
    }

    @Test
    public void gaugesShowStorageUseOnceAllowed() {
        MainActivity main = start().get();
        MainFragment fragment = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        fragment.onRequestPermissionsResult(102, null, new int[]{PackageManager.PERMISSION_DENIED});
        // button1 is the positive OK button, and with no rationale to show it opens the app
        // settings; AlertDialog posts the click, so idle is needed before checking.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", idle(shadowOf(main)).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        fragment.onRequestPermissionsResult(102, null, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("64%\n256.0KB/400.0KB", text(idle(main), R.id.gauge_storage_usage));
        assertEquals("25%\n200.0KB/800.0KB", text(main, R.id.gauge_sd_usage));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        ShadowStatFs.reset();
        // When unmounted, external storage reads as 0, so the gauge shows 0% and is disabled.
        assertEquals("0%\nSD card not mounted disabled", text(start().get(), R.id.gauge_sd_usage));
    }

    @Test
    public void cleansTheTrash() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // Five 100-byte files: a.txt matches no kind, and the other four match one kind each.
        for (String name : new String[]{"a.txt", "Android/data/a/cache/c", "DCIM/.thumbnails/t", "a.log", "a.apk"}) {
            new File(root, name).getParentFile().mkdirs();
            Files.write(new File(root, name).toPath(), new byte[100]);
        }
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        ActivityController<MainActivity> main = start();
        main.get().findViewById(R.id.clean).performClick();
        Activity detail = idle(Robolectric.buildActivity(TrashDetailActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get());
        ListView list = (ListView) ((ViewGroup) detail.findViewById(R.id.container)).getChildAt(0);
        // Position 4 follows the four rows, so it is the footer clean button.
        list.getAdapter().getView(4, null, list).performClick();
        // With every row checked, four files and 400 bytes are removed, leaving only a.txt.
        assertEquals(1, Files.walk(root.toPath()).filter(Files::isRegularFile).count());
        assertTrue(detail.isFinishing() && preferences.getBoolean("KEY_N", false) && new File(root, "a.txt").exists());
        assertEquals("Last cleaned: 400.00 B", text(main.pause().resume().get(), R.id.cleaned_storage));
    }

    @Test
    public void findsAdware() {
        PackageInfo adware = new PackageInfo();
        adware.packageName = "com.example";
        adware.activities = new ActivityInfo[]{new ActivityInfo()};
        // One component under a listed prefix is enough for a row.
        adware.activities[0].name = "com.mopub.mobileads.MoPubActivity";
        shadowOf(app.getPackageManager()).installPackage(adware);
        Activity main = start().get();
        main.findViewById(R.id.ads).performClick();
        Activity privacy = idle(Robolectric.buildActivity(PrivacyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get());
        ListView list = privacy.findViewById(android.R.id.list);
        assertEquals(1, list.getCount());
        list.performItemClick(null, 0, 0);
        assertEquals("package:com.example", shadowOf(privacy).getNextStartedActivity().getDataString());
    }

    @Test
    public void settingsSetTheReminders() {
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) Robolectric.setupActivity(SettingsActivity.class)
                .getSupportFragmentManager().findFragmentById(R.id.container);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Clicking the remind preference is expected to schedule the alarm, and storing "7" to
        // reschedule it at 7 days.
        settings.findPreference(app.getString(R.string.pref_key_trash_clean_remind)).performClick();
        preferences.edit().putString(app.getString(R.string.pref_key_trash_clean_time_value), "7").apply();
        assertEquals(7 * AlarmManager.INTERVAL_DAY, alarms.peekNextScheduledAlarm().getIntervalMs());
        // Robolectric delivers alarms only to receivers with intent filters.
        ReminderReceiver receiver = new ReminderReceiver();
        // The trash-clean broadcast posts the first notification.
        receiver.onReceive(app, shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent());
        new ReminderManager(app).enableInsufficientStorageReminder();
        // The storage alarm, due in one day, is expected to come before the seven-day one.
        Intent check = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
        // 36 of 100 blocks available is at least a tenth, so nothing is posted.
        receiver.onReceive(app, check);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 9, 9);
        // Now 9 < 10 blocks are available, so storage_low is posted as the second notification.
        receiver.onReceive(app, check);
        assertEquals(2, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }
}
