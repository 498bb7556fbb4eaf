/*
 * Purchase request body that adds a purchase token to the inherited BaseRequest fields, with a
 * setter for the device token.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class PurchaseInfo extends BaseRequest {
    @SerializedName("purchase_token")
    private String purchaseToken;

    public PurchaseInfo() {
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    /**
     * Writes through setToken from BaseRequest, so the device token is sent in the inherited token
     * field rather than in a field of this class.
     */
    public void setDeviceToken(String token) {
        setToken(token);
    }
}
