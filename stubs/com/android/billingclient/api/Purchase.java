/*
 * Stand-in for Play Billing's Purchase: one purchase, with plain fields. Only a test adds one
 * (BillingClient.addPurchase); the app itself never gets a purchase from this stand-in.
 */
package com.android.billingclient.api;

public class Purchase {
    final String productId;
    final String productType;
    private final String orderId;
    private final String purchaseToken;
    private final boolean autoRenewing;
    private final boolean acknowledged;

    Purchase(String productType, String productId, String orderId, String purchaseToken,
             boolean autoRenewing, boolean acknowledged) {
        this.productType = productType;
        this.productId = productId;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.autoRenewing = autoRenewing;
        this.acknowledged = acknowledged;
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;

        private PurchaseState() {
        }
    }
}
