// A plain stand-in for the ad service's client factory.
package com.google.android.gms.internal.ads;

public final class aom {
    /** The factory. */
    public static aod b() {
        return new aod();
    }
}
