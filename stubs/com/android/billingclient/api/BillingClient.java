/*
 * Stand-in for Play Billing's BillingClient (the library's Play service is not here). It answers
 * unpaid: connecting succeeds, product queries return the products configured with addProduct,
 * purchase queries return no purchase unless a test added one (addPurchase), and a purchase flow
 * ends as not purchased (the user cancelled). Answers arrive on the main thread.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.AdScreen;

public class BillingClient {
    private static final Map<String, List<String>> products = new LinkedHashMap<>();
    private static final Map<String, String> productTypes = new LinkedHashMap<>();
    private static final List<Purchase> purchases = new ArrayList<>();
    private static final List<String> launched = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Connects; the listener hears on the main thread that setup went well. */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        AdScreen.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public boolean isReady() {
        return ready;
    }

    /** Answers the details of each product asked for that is configured with that type. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (QueryProductDetailsParams.Product product : params.products) {
                if (products.containsKey(product.productId) && productTypes.get(product.productId).equals(product.productType)) {
                    details.add(new ProductDetails(product.productId, products.get(product.productId)));
                }
            }
        }
        AdScreen.post(() -> responseListener.onProductDetailsResponse(answer(), details));
    }

    /** Answers the purchases of the type; none unless a test added one. */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Purchase purchase : purchases) {
                if (purchase.productType.equals(params.productType)) {
                    found.add(purchase);
                }
            }
        }
        AdScreen.post(() -> responseListener.onQueryPurchasesResponse(answer(), found));
    }

    /**
     * Runs the purchase flow: with a configured product offer it ends as not purchased (the user
     * cancelled), which the purchases listener also hears; nothing is ever bought here.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        boolean known = !params.productDetailsParams.isEmpty();
        synchronized (BillingClient.class) {
            for (BillingFlowParams.ProductDetailsParams item : params.productDetailsParams) {
                String productId = item.productDetails == null ? null : item.productDetails.getProductId();
                known &= productId != null && products.containsKey(productId) && item.productDetails
                        .getSubscriptionOfferDetails().stream().anyMatch(o -> o.getOfferToken().equals(item.offerToken));
                launched.add(item.offerToken);
            }
        }
        BillingResult result = new BillingResult(known ? BillingResponseCode.USER_CANCELED : BillingResponseCode.DEVELOPER_ERROR);
        if (listener != null) {
            AdScreen.post(() -> listener.onPurchasesUpdated(result, null));
        }
        return result;
    }

    private BillingResult answer() {
        return new BillingResult(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    /** Configures a product the store sells, with its base plans (start or test set-up). */
    public static synchronized void addProduct(String productType, String productId, String... basePlanIds) {
        products.put(productId, new ArrayList<>(Arrays.asList(basePlanIds)));
        productTypes.put(productId, productType);
    }

    /** Test helper: records a purchase of the product, as if the user had bought it elsewhere. */
    public static synchronized Purchase addPurchase(String productType, String productId, String orderId,
                                                    String purchaseToken, boolean autoRenewing, boolean acknowledged) {
        Purchase purchase = new Purchase(productType, productId, orderId, purchaseToken, autoRenewing, acknowledged);
        purchases.add(purchase);
        return purchase;
    }

    /** Test helper: forgets every configured product, added purchase and started flow. */
    public static synchronized void reset() {
        products.clear();
        productTypes.clear();
        purchases.clear();
        launched.clear();
    }

    /** Test helper: the offer tokens of the purchase flows started so far. */
    public static synchronized List<String> launchedOffers() {
        return new ArrayList<>(launched);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        /** Pending purchases are accepted; this stand-in never has any. */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int DEVELOPER_ERROR = 5;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }
}
