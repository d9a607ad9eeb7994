// Stand-in for Firebase's com.google.firebase.messaging.RemoteMessage: a push message built from
// its data map. It is made on the device, so it has no sender and no recipient.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }

    /**
     * Always null here; Firebase gives the sender.
     */
    public String getFrom() {
        return null;
    }

    public String getTo() {
        return null;
    }
}
