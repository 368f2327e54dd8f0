/*
 * Base for the app's screens: applies the stored theme, inflates a layout with a toolbar and a
 * container, and makes the up arrow act as back.
 */
package com.gn.codebase.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gn.codebase.common.CodeBase;
import com.gn.trashcleaner.R;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate to reach the window and the views it
        // inflates.
        setTheme(CodeBase.INSTANCE.getPreferences().get("KEY_MAIN_THEME", R.style.TrashCleanerAppTheme));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_with_static_tb);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
