// A plain stand-in for the ad service's logger.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class AdsLog {
    /** Logs an error. */
    public static void e(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
