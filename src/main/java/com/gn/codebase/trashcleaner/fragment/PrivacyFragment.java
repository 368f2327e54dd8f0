/*
 * Lists installed non-system apps that declare activities, services or receivers whose class names
 * begin with an AD_NETWORKS prefix, showing each app's label and the prefixes found, one per line.
 * The scan runs off the main thread, and tapping a row opens the system uninstall prompt for that
 * app. Rows and the packages field are filled together, so a row's position is also the index of
 * its package.
 */
package com.gn.codebase.trashcleaner.fragment;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.gn.trashcleaner.R;

import java.util.ArrayList;
import java.util.List;

public class PrivacyFragment extends ListFragment {
    private static final String[] AD_NETWORKS = {"com.google.android.gms.ads.", "com.facebook.ads.",
            "com.mopub.", "com.applovin.", "com.startapp.", "com.inmobi.", "com.airpush."};

    private final List<String> packages = new ArrayList<>();

    public static PrivacyFragment newInstance() {
        return new PrivacyFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEmptyText(getString(R.string.no_adware_found));
        final PackageManager packageManager = getActivity().getPackageManager();
        new AsyncTask<Void, Void, List<String>>() {
            @Override
            protected List<String> doInBackground(Void... params) {
                List<String> rows = new ArrayList<>();
                // Without these flags PackageInfo leaves activities, services and receivers null;
                // the loop condition skips null arrays.
                for (PackageInfo info : packageManager.getInstalledPackages(PackageManager.GET_ACTIVITIES
                        | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS)) {
                    String networks = "";
                    for (ComponentInfo[] components : new ComponentInfo[][]{info.activities, info.services, info.receivers}) {
                        for (int i = 0; components != null && i < components.length; i++) {
                            for (String network : AD_NETWORKS) {
                                // contains keeps each prefix once per app, so an app with three
                                // components under one prefix still gets a single line.
                                if (components[i].name.startsWith(network) && !networks.contains(network)) {
                                    networks += "\n" + network;
                                }
                            }
                        }
                    }
                    // System apps are dropped, as are apps with no matching component.
                    if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !networks.isEmpty()) {
                        packages.add(info.packageName);
                        rows.add(info.applicationInfo.loadLabel(packageManager) + networks);
                    }
                }
                return rows;
            }

            @Override
            protected void onPostExecute(List<String> rows) {
                setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
            }
        }.execute();
    }

    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
        // ACTION_DELETE with a package: URI asks the user to confirm the uninstall; nothing is
        // removed without that confirmation.
        startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packages.get(position))));
    }
}
