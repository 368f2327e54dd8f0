/*
 * Base for preference screens; subclasses implement createPreferences, which onCreatePreferences
 * calls with the same bundle and root key, unchanged.
 */
package com.gn.clean.codebase.preference;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

public abstract class PreferenceFragmentCompatDividers extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        createPreferences(savedInstanceState, rootKey);
    }

    public abstract void createPreferences(Bundle savedInstanceState, String rootKey);
}
