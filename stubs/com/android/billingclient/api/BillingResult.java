// Stand-in for the Play Billing client library: a response code and its message.
package com.android.billingclient.api;

public final class BillingResult {
  private int responseCode;
  private final String debugMessage = "";

  public static Builder newBuilder() {
    return new Builder();
  }

  public int getResponseCode() {
    return responseCode;
  }

  public String getDebugMessage() {
    return debugMessage;
  }

  public static class Builder {
    private final BillingResult result = new BillingResult();

    public Builder setResponseCode(int responseCode) {
      result.responseCode = responseCode;
      return this;
    }

    public BillingResult build() {
      return result;
    }
  }
}
