/*
 * Adds a banner AdView to the given layout and loads an ad into it, unless Constant.isBanner is
 * off. When GDPRChecker's recorded request is non-personalized, the ad request carries the npa
 * extra for the AdMob adapter.
 */
package com.example.util;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ixidev.gdpr.GDPRChecker;

public class BannerAds {

    public static void ShowBannerAds(Activity activity, LinearLayout layout) {
        if (!Constant.isBanner)
            return;
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(Constant.adMobBannerId);
        // The view is added before loading, so it stays in the layout whatever the load result.
        layout.addView(adView);

        AdRequest.Builder builder = new AdRequest.Builder();
        if (GDPRChecker.getRequest() == GDPRChecker.Request.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        adView.loadAd(builder.build());
    }
}
