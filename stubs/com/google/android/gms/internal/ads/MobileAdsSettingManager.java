// A plain stand-in for the ad service's settings manager.
package com.google.android.gms.internal.ads;

public final class MobileAdsSettingManager {
    public static final Object lock = new Object();
    private static MobileAdsSettingManager instance;
    public SettingsClient settingsClient;

    /** The one instance. */
    public static MobileAdsSettingManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new MobileAdsSettingManager();
            }
            return instance;
        }
    }
}
