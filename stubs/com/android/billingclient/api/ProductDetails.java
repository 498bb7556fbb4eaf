/*
 * Stand-in for Play Billing's ProductDetails: a configured product (BillingClient.addProduct)
 * with one offer per base plan, each offer token naming product and plan.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class ProductDetails {
    private final String productId;
    private final List<SubscriptionOfferDetails> offers = new ArrayList<>();

    ProductDetails(String productId, List<String> basePlanIds) {
        this.productId = productId;
        for (String basePlanId : basePlanIds) {
            // Offer tokens here are built from product and plan ids, unlike Play Billing's opaque
            // tokens from Google Play.
            offers.add(new SubscriptionOfferDetails(basePlanId, productId + ":" + basePlanId));
        }
    }

    public String getProductId() {
        return productId;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return offers;
    }

    public static final class SubscriptionOfferDetails {
        private final String basePlanId;
        private final String offerToken;

        SubscriptionOfferDetails(String basePlanId, String offerToken) {
            this.basePlanId = basePlanId;
            this.offerToken = offerToken;
        }

        public String getBasePlanId() {
            return basePlanId;
        }

        public String getOfferToken() {
            return offerToken;
        }
    }
}
