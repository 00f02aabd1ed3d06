// A plain stand-in for the ad service's logger.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class ml {
    /** Logs an error. */
    public static void c(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
