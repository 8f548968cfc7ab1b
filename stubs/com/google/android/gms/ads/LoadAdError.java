// Stand-in for the Google Mobile Ads SDK, written for this project from its calls (no network).
package com.google.android.gms.ads;

/** Passed when an ad fails to load (the stand-in never fails). */
public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
