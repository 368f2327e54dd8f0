/*
 * Hosts the home screen: it applies the stored theme, sets up the toolbar, adds a MainFragment on
 * first creation and prepares an interstitial ad from an encoded unit id held in preferences. The
 * KEY_N preference works as a pending-show flag: onCreate clears it, and onResume shows the
 * interstitial when the flag is set, either at once if it is loaded or from an onAdLoaded
 * listener, clearing the flag after showing. onPause removes that listener. The options menu opens
 * the store listing or SettingsActivity, and launchClean starts TrashDetailActivity or
 * PrivacyActivity with custom transitions.
 */
package com.gn.trashcleaner.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.gn.codebase.common.CodeBase;
import com.gn.codebase.util.StringCodec;
import com.gn.codebase.trashcleaner.activity.TrashDetailActivity;
import com.gn.trashcleaner.R;
import com.gn.trashcleaner.fragment.MainFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity {

    /**
     * Click handler that picks the target screen and its transition from the clicked view's id:
     * the clean view opens TrashDetailActivity with pull_up_in and scale_out, and the ads view
     * opens PrivacyActivity with pull_right_in and scale_out.
     */
    public void launchClean(View view) {
        ActivityOptionsCompat options = null;
        Intent intent = null;
        if (view.getId() == R.id.clean) {
            options = ActivityOptionsCompat.makeCustomAnimation(this, R.anim.pull_up_in, R.anim.scale_out);
            intent = new Intent(MainActivity.this, TrashDetailActivity.class);
        } else if (view.getId() == R.id.ads) {
            options = ActivityOptionsCompat.makeCustomAnimation(this, R.anim.pull_right_in, R.anim.scale_out);
            intent = new Intent(MainActivity.this, PrivacyActivity.class);
        }

        ActivityCompat.startActivity(MainActivity.this, intent, options.toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that views inflated afterwards use it;
        // the stored style id falls back to TrashCleanerAppTheme.
        setTheme(CodeBase.INSTANCE.getPreferences().get("KEY_MAIN_THEME", R.style.TrashCleanerAppTheme));
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_container_with_static_tb);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // With readAgain false, the defaults from settings.xml are written only if they were never
        // applied before, so values the user already chose are kept.
        PreferenceManager.setDefaultValues(this, R.xml.settings, false);
        // Clears the pending-interstitial flag on every creation, so onResume does not show an ad
        // that was left pending earlier.
        CodeBase.INSTANCE.getPreferences().put("KEY_N", false);

        interstitialAd = new InterstitialAd(getApplicationContext());
        // Without a stored unit id the ad never gets a unit or a load request; with one, the
        // decoded id is set and loading starts, and any exception there is swallowed so the screen
        // still opens.
        String encodedAdUnitId = CodeBase.INSTANCE.getPreferences().get("KEY_TRASH_CLEANER_I", null);
        try {
            if (encodedAdUnitId != null) {
                interstitialAd.setAdUnitId(StringCodec.decode(encodedAdUnitId));
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        } catch (Exception e) {
        }

        // Only on a fresh start; after recreation the fragment manager restores the existing
        // MainFragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new MainFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_rate) {
            try {
                // Tries the market: scheme first; if no installed app handles it, the
                // ActivityNotFoundException branch opens the web page for the same package
                // instead.
                Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                startActivity(browseIntent);
            } catch (ActivityNotFoundException anfe) {
                Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(browseIntent);
            }
        } else if (id == R.id.menu_settings) {
            Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
            startActivity(intent);
        }

        // The superclass result is returned even for the items handled above.
        return super.onOptionsItemSelected(item);
    }


    private InterstitialAd interstitialAd;

    @Override
    protected void onPause() {
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
        });
        // Leaving no listener set means an onAdLoaded callback installed by onResume cannot show
        // the ad while the activity is paused.
        interstitialAd.setAdListener(null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Show the pending interstitial now, or as soon as it has loaded.
        if (CodeBase.INSTANCE.getPreferences().get("KEY_N", false)) {
            // With the flag set and the ad already loaded, it shows now and clears the flag;
            // otherwise the listener below waits, rechecks the flag when loading finishes, and
            // shows the ad then.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                CodeBase.INSTANCE.getPreferences().put("KEY_N", false);
                return;
            }
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (CodeBase.INSTANCE.getPreferences().get("KEY_N", false)) {
                        interstitialAd.show();
                        CodeBase.INSTANCE.getPreferences().put("KEY_N", false);
                    }
                }
            });
        }
    }

}
