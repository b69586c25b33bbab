// Stand-in for the ads SDK, which is not served: the ad service is not rebuilt, and no ad ever loads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
