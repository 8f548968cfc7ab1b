// Stand-in for the Play Billing client library: told whether a purchase was consumed.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
  void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
