/*
 * Shows the settings from settings.xml and turns changes to three reminder preferences into
 * ReminderManager calls. The change listener is registered in onResume and removed in onPause, so
 * only changes made while the fragment is in the foreground reach onSharedPreferenceChanged.
 */
package com.gn.trashcleaner.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.SwitchPreferenceCompat;

import com.gn.clean.codebase.preference.PreferenceFragmentCompatDividers;
import com.gn.codebase.trashcleaner.reminder.ReminderManager;
import com.gn.trashcleaner.R;

/** The settings fragment. */
public class SettingsFragment extends PreferenceFragmentCompatDividers
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void createPreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.settings, rootKey);
    }

    @Override
    public void onPause() {
        SharedPreferences preferences = getPreferenceScreen().getSharedPreferences();
        preferences.unregisterOnSharedPreferenceChangeListener(this);

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = getPreferenceScreen().getSharedPreferences();
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Each matched key builds a new ReminderManager. The two switch keys enable or disable
        // their reminder according to the switch state, the time value key reschedules the
        // trash-clean reminder, and any other key is ignored. The casts assume that both switch
        // keys belong to SwitchPreferenceCompat entries on this screen.
        Preference preference = findPreference(key);

        if (key.equals(getString(R.string.pref_key_trash_clean_remind))) {
            if (((SwitchPreferenceCompat)preference).isChecked()) {
                new ReminderManager(getActivity()).enableTrashCleanReminder();
            } else {
                new ReminderManager(getActivity()).disableTrashCleanReminder();
            }
        } else if (key.equals(getString(R.string.pref_key_trash_clean_time_value))) {
            new ReminderManager(getActivity()).updateTrashCleanReminder();
        } else if (key.equals(getString(R.string.pref_key_insufficient_storage_remind))) {
            if (((SwitchPreferenceCompat)preference).isChecked()) {
                new ReminderManager(getActivity()).enableInsufficientStorageReminder();
            } else {
                new ReminderManager(getActivity()).disableInsufficientStorageReminder();
            }
        }
    }
}
