// Stand-in for Play services' com.google.android.gms.ads.AdListener: told whether an ad loaded.
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * Abstract here, unlike Play services, where both have empty bodies.
     */
    public abstract void onAdLoaded();

    public abstract void onAdFailedToLoad(int errorCode);
}
