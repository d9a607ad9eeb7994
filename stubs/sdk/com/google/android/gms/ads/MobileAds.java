// Stand-in for Play services' com.google.android.gms.ads.MobileAds: there is no ad service, so
// initialising does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String appId) {
    }
}
