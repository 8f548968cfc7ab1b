// Stand-in for the Firebase Analytics SDK, written for this project from its calls (no network).
package com.google.firebase.analytics;

import android.content.Context;

/** Records nothing; the app only obtains the instance. */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    /** The one shared instance. */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
