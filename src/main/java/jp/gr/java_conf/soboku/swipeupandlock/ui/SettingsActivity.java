package jp.gr.java_conf.soboku.swipeupandlock.ui;

import android.os.Bundle;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.internal.ads.aod;
import com.google.android.gms.internal.ads.aoi;
import com.google.android.gms.internal.ads.aom;
import com.google.android.gms.internal.ads.aqo;
import com.google.android.gms.internal.ads.aqp;
import com.google.android.gms.internal.ads.ml;

import jp.gr.java_conf.soboku.swipeupandlock.R;

public class SettingsActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preference_w_ads);

        String adUnitId = this.getString(R.string.banner_ad_unit_id);
        // Initialize the mobile ads settings manager once
        aqo settingManager = aqo.a();
        // The null check and assignment happen under the same lock, so only the first activity
        // creates b.
        synchronized (aqo.a) {
            if (settingManager.b == null) {
                if (this == null) {
                    throw new IllegalArgumentException("Context cannot be null.");
                }
                try {
                    aod factory = aom.b();
                    // b is assigned before b.a() runs, so a RemoteException there leaves b set and
                    // no retry happens.
                    settingManager.b = aod.a(this, false, new aoi(factory, this));
                    settingManager.b.a();
                    // The ad unit step is skipped when the string resource yields null.
                    if (adUnitId != null) {
                        settingManager.b.a(adUnitId, com.google.android.gms.b.b.a(new aqp(settingManager, this)));
                    }
                } catch (RemoteException e) {
                    ml.c("MobileAdsSettingManager initialization failed", e);
                }
            }
        }

        AdView mAdView = (AdView) findViewById(R.id.adView);
        c_2 adRequest = new c_2.a()
                .a("BFAD2141909207E19735A7FB3F2EABD4")
                .a();
        mAdView.a(adRequest);

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment.
        if(savedInstanceState == null)
        {
            SettingsFragment settingsFragment = new SettingsFragment();
            getSupportFragmentManager().beginTransaction().add(settingsFragment).commit();
        }

    }
}
