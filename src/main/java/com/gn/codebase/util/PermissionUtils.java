/*
 * Helpers for runtime permissions: a granted check, and an explanation dialog whose OK button
 * either asks again or sends the user to the app's settings page.
 */
package com.gn.codebase.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public final class PermissionUtils {

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PERMISSION_GRANTED;
    }

    public static AlertDialog showPermissionDialog(final Fragment fragment, final String permission,
                                                   final int requestCode, String explanation) {
        return new AlertDialog.Builder(fragment.getActivity()).setMessage(explanation)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This is true only after an earlier denial without "don't ask again";
                        // requestPermissions then delivers the answer to the fragment's
                        // onRequestPermissionsResult with requestCode. It is false both before any
                        // request and after a permanent denial, and in those cases OK opens the
                        // app details settings.
                        if (fragment.shouldShowRequestPermissionRationale(permission)) {
                            fragment.requestPermissions(new String[]{permission}, requestCode);
                        } else {
                            fragment.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:" + fragment.getActivity().getPackageName())));
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
