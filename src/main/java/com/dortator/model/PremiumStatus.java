/*
 * Premium subscription state parsed by Gson, with getters only and a toString for logging.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class PremiumStatus {
    @SerializedName("has_premium")
    private boolean hasPremium;
    @SerializedName("order_id")
    private String orderId;
    /**
     * Both times are longs whose unit this class does not fix, and they read 0 when the key is
     * absent.
     */
    @SerializedName("expiry_time")
    private long expiryTime;
    @SerializedName("auto_renewing")
    private boolean autoRenewing;
    @SerializedName("auto_resume_time")
    private long autoResumeTime;

    public long getAutoResumeTime() {
        return autoResumeTime;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public boolean isHasPremium() {
        return hasPremium;
    }

    @Override
    public String toString() {
        // The fields print in a different order from their declarations. orderId is wrapped in
        // single quotes, so a null id prints as 'null' and an empty one as ''.
        return "{" +
                "hasPremium=" + hasPremium +
                ", expiryTime=" + expiryTime +
                ", autoRenewing=" + autoRenewing +
                ", orderId='" + orderId + '\'' +
                ", autoResumeTime=" + autoResumeTime +
                '}';
    }
}
