/*
 * Shows the privacy screen: it applies the stored theme, adds PrivacyFragment on first creation
 * and, while the GG preference is true (its default), attaches a banner ad to the toolbar's
 * parent, finishing if no banner comes back. The banner is paused, resumed and destroyed along
 * with the activity.
 */
package com.gn.trashcleaner.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.gn.codebase.activity.BaseActivity;
import com.gn.codebase.common.CodeBase;
import com.gn.codebase.trashcleaner.fragment.PrivacyFragment;
import com.gn.trashcleaner.R;
import com.google.android.gms.ads.AdView;

public class PrivacyActivity extends BaseActivity {

	@Override
	public void onBackPressed() {
		// Calling overridePendingTransition right after finish swaps the default exit animation
		// for scale_in and pull_left_out.
		finish();
		overridePendingTransition(R.anim.scale_in, R.anim.pull_left_out);
	}
    
    @Override
	protected void onCreate (Bundle savedInstanceState) {
        setTheme(CodeBase.INSTANCE.getPreferences().get("KEY_MAIN_THEME", R.style.TrashCleanerAppTheme));
		super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().
                    add(R.id.container, PrivacyFragment.newInstance()).commit();
        }
        if (CodeBase.INSTANCE.getPreferences().get("GG", true)) {
            View toolbar = findViewById(R.id.toolbar);
            adView = com.gn.codebase.common.AdHelper.getInstance(this).addBanner((ViewGroup) toolbar.getParent(),
                    "KEY_TRASH_CLEANER_1");
            if (adView == null) {
                finish();
            }
        }
	}
	
	@Override
	public void onDestroy() {
        // adView stays null when the GG preference is false, which is why each lifecycle method
        // checks it first.
        if (adView != null) {
            adView.destroy();
        }
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
        if (adView != null) {
            adView.pause();
        }
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
        if (adView != null) {
            adView.resume();
        }
	}

    private AdView adView;
}
