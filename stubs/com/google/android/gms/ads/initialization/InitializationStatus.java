// Stand-in for the Google Mobile Ads SDK, written for this project from its calls (no network).
package com.google.android.gms.ads.initialization;

/** Marker passed to OnInitializationCompleteListener; the app reads nothing from it. */
public interface InitializationStatus {
}
