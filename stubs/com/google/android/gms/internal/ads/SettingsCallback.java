// A plain stand-in for the ad service's settings callback.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class SettingsCallback {
    public SettingsCallback(MobileAdsSettingManager manager, Context context) {
    }
}
