/*
 * Adds an AdView banner to a parent and loads it only when the given preference key holds an ad
 * unit id, which is passed through StringCodec.decode.
 */
package com.gn.codebase.common;

import android.content.Context;
import android.view.ViewGroup;

import com.gn.codebase.util.StringCodec;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdHelper {
    public static AdHelper getInstance(Context context) {
        return new AdHelper();
    }

    public AdView addBanner(ViewGroup parent, String key) {
        AdView adView = new AdView(parent.getContext());
        // The view is added even when no id is stored, leaving an empty banner.
        parent.addView(adView);
        String id = CodeBase.INSTANCE.getPreferences().get(key, null);
        if (id != null) {
            adView.setAdUnitId(StringCodec.decode(id));
            adView.loadAd(new AdRequest.Builder().build());
        }
        return adView;
    }
}
