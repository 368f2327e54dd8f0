/*
 * Hosts SettingsFragment in BaseActivity's container.
 */
package com.gn.trashcleaner.activity;

import android.os.Bundle;

import com.gn.codebase.activity.BaseActivity;
import com.gn.trashcleaner.R;
import com.gn.trashcleaner.fragment.SettingsFragment;

public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself, and adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, SettingsFragment.newInstance()).commit();
        }
    }
}
