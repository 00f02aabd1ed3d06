// A plain stand-in for the ad service's settings client creator.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class aoi {
    public aoi(aod factory, Context context) {
    }
}
