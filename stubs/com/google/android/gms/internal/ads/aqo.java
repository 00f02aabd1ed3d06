// A plain stand-in for the ad service's settings manager.
package com.google.android.gms.internal.ads;

public final class aqo {
    /** The lock. */
    public static final Object a = new Object();
    private static aqo instance;
    public aod b;

    /** The one instance. */
    public static aqo a() {
        synchronized (a) {
            if (instance == null) {
                instance = new aqo();
            }
            return instance;
        }
    }
}
