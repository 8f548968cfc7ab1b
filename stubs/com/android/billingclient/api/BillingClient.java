// Stand-in for the Play Billing client library (com.android.billingclient), written for this
// project: no Play Store and no network. It connects, knows no purchase and no product catalogue:
// product details echo the requested ids, and a billing flow ends without a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

  public @interface SkuType {
    String INAPP = "inapp";
    String SUBS = "subs";
  }

  public @interface FeatureType {
    String SUBSCRIPTIONS = "subscriptions";
  }

  public @interface BillingResponseCode {
    int SERVICE_DISCONNECTED = -1;
    int OK = 0;
    int USER_CANCELED = 1;
    int ERROR = 6;
    int ITEM_ALREADY_OWNED = 7;
    int ITEM_NOT_OWNED = 8;
  }

  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final PurchasesUpdatedListener listener;
  private final List<String> launchedSkus = new ArrayList<>();
  private boolean ready;

  private BillingClient(PurchasesUpdatedListener listener) {
    this.listener = listener;
  }

  public static Builder newBuilder(Context context) {
    return new Builder();
  }

  /**
   * In this stub, ready turns true at once and setup always reports OK on the main looper. The
   * Play Billing library connects to the Play service first, and its setup can fail.
   */
  public void startConnection(final BillingClientStateListener stateListener) {
    ready = true;
    mainHandler.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
  }

  public void endConnection() {
    ready = false;
  }

  public boolean isReady() {
    return ready;
  }

  public BillingResult isFeatureSupported(String feature) {
    return result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
  }

  public Purchase.PurchasesResult queryPurchases(String skuType) {
    if (!ready) {
      return new Purchase.PurchasesResult(result(BillingResponseCode.SERVICE_DISCONNECTED), null);
    }
    return new Purchase.PurchasesResult(result(BillingResponseCode.OK), Collections.<Purchase>emptyList());
  }

  public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
    final List<SkuDetails> details = new ArrayList<>();
    for (String sku : params.getSkusList()) {
      try {
        details.add(new SkuDetails(new org.json.JSONObject().put("productId", sku)
            .put("type", params.getSkuType()).put("title", sku).toString()));
      } catch (org.json.JSONException e) {
        throw new IllegalArgumentException(e);
      }
    }
    final int code = ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
    mainHandler.post(() -> responseListener.onSkuDetailsResponse(result(code), code == BillingResponseCode.OK ? details : null));
  }

  /** The flow is shown and left by the user: it ends without a purchase. */
  public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
    if (!ready) {
      return result(BillingResponseCode.SERVICE_DISCONNECTED);
    }
    launchedSkus.add(params.getSkuDetails().getSku());
    mainHandler.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
    return result(BillingResponseCode.OK);
  }

  /** The products whose billing flow was launched, in order. */
  public List<String> getLaunchedSkus() {
    // Not part of the library. It exposes the list that launchBillingFlow appends to.
    return launchedSkus;
  }

  /**
   * Acknowledging and consuming always answer ITEM_NOT_OWNED here, unlike the library, which acts
   * on owned purchases.
   */
  public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener responseListener) {
    mainHandler.post(() -> responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED)));
  }

  public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener responseListener) {
    mainHandler.post(() -> responseListener.onConsumeResponse(result(BillingResponseCode.ITEM_NOT_OWNED), params.getPurchaseToken()));
  }

  private static BillingResult result(int code) {
    return BillingResult.newBuilder().setResponseCode(code).build();
  }

  public static class Builder {
    private PurchasesUpdatedListener listener;

    public Builder enablePendingPurchases() {
      return this;
    }

    public Builder setListener(PurchasesUpdatedListener listener) {
      this.listener = listener;
      return this;
    }

    /**
     * The context, the listener and enablePendingPurchases go unchecked here, while the library's
     * build throws IllegalArgumentException when any of them is missing.
     */
    public BillingClient build() {
      return new BillingClient(listener);
    }
  }
}
