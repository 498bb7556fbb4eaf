/*
 * Request body that adds a long timestamp to the inherited token; if never set, it serializes as
 * 0.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class TimestampRequest extends BaseRequest {

    @SerializedName("timestamp")
    private long timestamp;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
