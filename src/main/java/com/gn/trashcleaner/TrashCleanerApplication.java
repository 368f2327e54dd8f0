/*
 * Gives CodeBase the application context in onCreate, which runs before any activity reads
 * preferences.
 */
package com.gn.trashcleaner;

import android.app.Application;

import com.gn.codebase.common.CodeBase;

public class TrashCleanerApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CodeBase.INSTANCE.setContext(this);
    }
}
