/* Stand-in for the Google Mobile Ads SDK's AdMob adapter (not served here): names the network of an extras bundle. */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
