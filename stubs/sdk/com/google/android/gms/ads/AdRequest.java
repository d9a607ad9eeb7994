// Stand-in for Play services' com.google.android.gms.ads.AdRequest and its Builder: the test
// devices named for a request.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private final List<String> testDevices;

    private AdRequest(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    List<String> getTestDevices() {
        return testDevices;
    }

    public static class Builder {

        private final List<String> testDevices = new ArrayList<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(testDevices);
        }
    }
}
