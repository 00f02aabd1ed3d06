// A plain stand-in for the ad service's settings client: it registers nothing and calls no network.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.RemoteException;

public class aod {
    /** Makes the settings client. */
    public static aod a(Context context, boolean remote, aoi creator) {
        return new aod();
    }

    /** Initializes it. */
    public void a() throws RemoteException {
    }

    /** Registers the ad unit. */
    public void a(String adUnitId, com.google.android.gms.b.b callback) throws RemoteException {
    }
}
