// Stand-in for the Google Play services Tasks API, written for this project from its calls (no network).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
