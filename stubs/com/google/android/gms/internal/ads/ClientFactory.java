// A plain stand-in for the ad service's client factory.
package com.google.android.gms.internal.ads;

public final class ClientFactory {
    public static SettingsClient get() {
        return new SettingsClient();
    }
}
