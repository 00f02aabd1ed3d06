// A plain stand-in for the ad service's settings client creator.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class SettingsClientCreator {
    public SettingsClientCreator(SettingsClient factory, Context context) {
    }
}
