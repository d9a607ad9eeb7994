// Stand-in for the Facebook SDK's com.facebook.FacebookSdk: initialising only remembers that it
// was done.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static boolean initialized;

    public static void sdkInitialize(Context context) {
        initialized = true;
    }
}
