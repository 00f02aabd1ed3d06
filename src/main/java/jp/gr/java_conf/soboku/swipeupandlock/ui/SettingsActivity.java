/*
 * Shows the settings screen with a banner ad. onCreate sets up the process-wide ads settings
 * client the first time it runs, loads an ad into the layout's ad view, and adds the preference
 * fragment on a fresh start.
 */
package jp.gr.java_conf.soboku.swipeupandlock.ui;

import android.os.Bundle;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.AdsLog;
import com.google.android.gms.internal.ads.ClientFactory;
import com.google.android.gms.internal.ads.MobileAdsSettingManager;
import com.google.android.gms.internal.ads.SettingsCallback;
import com.google.android.gms.internal.ads.SettingsClient;
import com.google.android.gms.internal.ads.SettingsClientCreator;

import jp.gr.java_conf.soboku.swipeupandlock.R;

public class SettingsActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preference_w_ads);

        // The ad unit is registered below only when this id is non-null.
        String adUnitId = this.getString(R.string.banner_ad_unit_id);
        // Initialize the mobile ads settings manager once
        MobileAdsSettingManager settingManager = MobileAdsSettingManager.getInstance();
        // The null check and assignment happen under the same lock, so only the first activity
        // creates the settings client.
        synchronized (MobileAdsSettingManager.lock) {
            if (settingManager.settingsClient == null) {
                if (this == null) {
                    throw new IllegalArgumentException("Context cannot be null.");
                }
                try {
                    SettingsClient factory = ClientFactory.get();
                    // The client is assigned before initialize() runs, so a RemoteException there
                    // leaves it set and no retry happens.
                    settingManager.settingsClient = SettingsClient.create(this, false, new SettingsClientCreator(factory, this));
                    settingManager.settingsClient.initialize();
                    if (adUnitId != null) {
                        settingManager.settingsClient.registerAdUnit(adUnitId, ObjectWrapper.wrap(new SettingsCallback(settingManager, this)));
                    }
                } catch (RemoteException e) {
                    // The failure is only logged, so the settings screen still opens when ads
                    // setup fails.
                    AdsLog.e("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        AdView mAdView = (AdView) findViewById(R.id.adView);
        // A new request is built on each create, so recreating the activity loads a fresh ad.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("BFCAA1BB70124A2EC279F4A21C0C5431")
                .build();
        mAdView.loadAd(adRequest);

        // On recreation the fragment manager restores the earlier fragment itself, so adding one
        // here would stack a second settings fragment.
        if(savedInstanceState == null)
        {
            SettingsFragment settingsFragment = new SettingsFragment();
            getSupportFragmentManager().beginTransaction().add(settingsFragment).commit();
        }

    }
}
