// Stand-in for Play services' com.google.android.gms.appinvite.AppInviteReferral: the deep link of
// an invitation is its intent's data link.
package com.google.android.gms.appinvite;

import android.content.Intent;

public final class AppInviteReferral {

    public static String getDeepLink(Intent intent) {
        return intent.getDataString();
    }
}
