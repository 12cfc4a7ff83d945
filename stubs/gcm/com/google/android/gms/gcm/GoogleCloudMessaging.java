/*
 * Stand-in for Google's GCM client (play-services-gcm), which is not served here and whose push
 * service cannot be reached. It holds only what Util.GCM calls: register hands out a new
 * registration id, as the real service does for a fresh registration.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    private GoogleCloudMessaging() {
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    public String register(String... senderIds) throws IOException {
        if (senderIds.length == 0) {
            throw new IOException("no sender id");
        }
        return "gcm-" + UUID.randomUUID();
    }
}
