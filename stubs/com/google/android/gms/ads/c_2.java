// A plain stand-in for the ad service's ad request and its builder.
package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

public final class c_2 {
    final Set<String> testDevices;

    c_2(Set<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static final class a {
        private final Set<String> testDevices = new HashSet<>();

        /** Adds a test device id. */
        public a a(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        /** Builds the request. */
        public c_2 a() {
            return new c_2(testDevices);
        }
    }
}
