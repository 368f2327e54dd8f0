/*
 * Drives the home screen: a clean button, one gauge each for internal and external storage, and a
 * text showing the size last cleaned. Storage is read only while READ_EXTERNAL_STORAGE is held;
 * onCreateView asks for it with request code 102, and onRequestPermissionsResult either refreshes
 * the gauges through updateUsage or shows an explanation dialog kept in permissionDialog. onResume
 * refreshes the text and, with permission, the gauges. A banner ad goes into the parent of the
 * cleaned-size text and follows the fragment's pause, resume and destroy.
 */
package com.gn.trashcleaner.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gn.clean.codebase.view.CircleButton;
import com.gn.clean.codebase.view.Gauge;
import com.gn.codebase.common.AdHelper;
import com.gn.codebase.common.CodeBase;
import com.gn.codebase.util.ScreenUtils;
import com.gn.codebase.util.PermissionUtils;
import com.gn.codebase.util.StorageInfo;
import com.gn.codebase.util.FormatUtils;
import com.gn.codebase.trashcleaner.activity.TrashDetailActivity;
import com.gn.codebase.trashcleaner.reminder.ReminderManager;
import com.gn.trashcleaner.R;
import com.google.android.gms.ads.AdView;

/** The main fragment which will be displayed for app start. */
public class MainFragment extends Fragment {

    /**
     * Sets the storage and sd card usage on the gauges.
     */
    private void updateUsage() {
        // The 0 and 1 arguments select the values stored here as total and used; the external
        // storage reads below use the same indices.
        long storageTotal = StorageInfo.getInstance(getActivity().getApplicationContext()).getInternalStorage(0);
        long storageUsed = StorageInfo.getInstance(getActivity().getApplicationContext()).getInternalStorage(1);

        long sdCardTotal =
                StorageInfo.getInstance(getActivity().getApplicationContext()).getExternalStorage(0);
        long sdCardUsed =
                StorageInfo.getInstance(getActivity().getApplicationContext()).getExternalStorage(1);

        // The division is done on longs, so the percentage is truncated before it becomes a float:
        // used 3 and total 8 give 300 / 8 = 37, not 37.5. A zero total yields 0 instead of a
        // division by zero.
        float storagePercentage = storageTotal == 0 ? 0 : 100 * storageUsed / storageTotal;
        storageGauge.setProgressAnimation(storageTotal == 0 ? 0 : storagePercentage);
        storageGauge.setSubTitle(FormatUtils.formatSize(storageUsed, true)
                + "/" + FormatUtils.formatSize(storageTotal, true));
        float sdCardPercentage = 0;
        // A zero external total is treated as no SD card: the gauge is disabled, shows 0 and
        // displays the sd_not_mounted text instead of sizes.
        if (sdCardTotal != 0) {
            sdCardPercentage = 100 * sdCardUsed / sdCardTotal;
            sdGauge.setDisabled(false);
        } else {
            sdGauge.setDisabled(true);
        }
        sdGauge.setProgressAnimation((sdCardTotal == 0) ? 0 : sdCardPercentage);
        sdGauge.setSubTitle((sdCardTotal == 0) ? getString(R.string.sd_not_mounted)
                : (FormatUtils.formatSize(sdCardUsed, true) + "/" +
                FormatUtils.formatSize(sdCardTotal, true)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);

        cleanButton = rootView.findViewById(R.id.clean);
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With permission the button opens TrashDetailActivity with custom transitions;
                // without it, the button asks again using the same code 102 that
                // onRequestPermissionsResult handles.
                if (PermissionUtils.hasPermission(getActivity(),
                        android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(getActivity(), R.anim.pull_up_in, R.anim.scale_out);
                    Intent intent = new Intent(getActivity(), TrashDetailActivity.class);
                    ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
                } else {
                    requestPermissions(new String[]{
                            android.Manifest.permission.READ_EXTERNAL_STORAGE
                    }, 102);
                }
            }
        });

        cleanedStorageText = rootView.findViewById(R.id.cleaned_storage);

        storageGauge = rootView.findViewById(R.id.gauge_storage_usage);
        sdGauge = rootView.findViewById(R.id.gauge_sd_usage);
        storageGauge.setUnitTitle("%");
        sdGauge.setUnitTitle("%");

        // On small screens with density below 3.5, the top padding becomes half the bottom padding
        // and the side padding is set to zero; for example, a bottom padding of 40 px gives a top
        // padding of 20 px.
        if (ScreenUtils.isSmallScreen(getContext()) &&
                getResources().getDisplayMetrics().density < 3.5) {
            cleanedStorageText.setPadding(0, cleanedStorageText.getPaddingBottom() / 2, 0,
                    cleanedStorageText.getPaddingBottom());
        }

        // The insufficient-storage reminder is enabled on every view creation while its preference
        // is true, which is also the default.
        if (CodeBase.INSTANCE.getPreferences().get(getActivity().getString(R.string.pref_key_insufficient_storage_remind),
                true)) {
            new ReminderManager(getActivity()).enableInsufficientStorageReminder();
        }

        // Asked on first display so the gauges can be filled once the user grants access.
        if (!PermissionUtils.hasPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 102);
        }
        if (CodeBase.INSTANCE.getPreferences().get("GG", true)) {
            adView = AdHelper.getInstance(getActivity()).addBanner((ViewGroup) cleanedStorageText.getParent(),
                    "KEY_TRASH_CLEANER_B");
            // A missing banner finishes the whole host activity, not only this fragment.
            if (adView == null) {
                getActivity().finish();
            }
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Dismissed here so the dialog is not left attached after the fragment is gone.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as happens when the request is interrupted, is ignored without
        // showing the dialog.
        if (grantResults == null || grantResults.length == 0) {
            return;
        }

        switch (requestCode) {
            case 102:
                // Only the first result is checked, because each request with this code asks for a
                // single permission.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateUsage();
                        }
                    });
                } else {
                    permissionDialog = PermissionUtils.showPermissionDialog(MainFragment.this, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            102, getString(R.string.permission_explanation_trash_cleaner_read_external));
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // A stored size of 0, the default, means nothing has been cleaned yet; otherwise the
        // formatted size fills the last_trash_cleaned template.
        long lastCleaned = CodeBase.INSTANCE.getPreferences().get("KEY_CLEANED_TRASH", 0L);
        cleanedStorageText.setText(lastCleaned == 0 ? getString(R.string.no_trash_is_cleaned) :
                String.format(getString(R.string.last_trash_cleaned), FormatUtils.formatSize(lastCleaned)));

        // Without permission the gauges are left as they were.
        if (PermissionUtils.hasPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            updateUsage();
        }
    }

    private CircleButton cleanButton;
    private Gauge storageGauge, sdGauge;
    /**
     * Kept so onDestroy can dismiss a dialog that is still showing.
     */
    private AlertDialog permissionDialog;
    private TextView cleanedStorageText;
    private AdView adView;

}
