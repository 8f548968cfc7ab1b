// Stand-in for the Google Mobile Ads SDK, written for this project from its calls (no network).
package com.google.ads.mediation.admob;

/** Only its Class object is used, as the key for network extras in an AdRequest. */
public class AdMobAdapter {
}
