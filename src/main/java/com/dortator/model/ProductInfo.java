/*
 * Product entry in the premiums list of PremiumConfig, linking a product id to its PricePlan list.
 * plans is null if the JSON leaves it out.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductInfo {
    @SerializedName("product_id")
    private String productId;
    @SerializedName("plans")
    private List<PricePlan> plans;

    public List<PricePlan> getPlans() {
        return plans;
    }

    public String getProductId() {
        return productId;
    }
}
