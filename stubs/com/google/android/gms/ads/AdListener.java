// Stand-in for the ads SDK: no ad network here.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
