// A plain stand-in for the ad service's settings client: it registers nothing and calls no network.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;

public class SettingsClient {
    public static SettingsClient create(Context context, boolean remote, SettingsClientCreator creator) {
        return new SettingsClient();
    }

    public void initialize() throws RemoteException {
    }

    public void registerAdUnit(String adUnitId, ObjectWrapper callback) throws RemoteException {
    }
}
