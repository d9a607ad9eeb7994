// Stand-in for Play services' com.google.android.gms.ads.AdRequest and its Builder: a request
// for an ad, which is never served; test devices make no difference.
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
