/*
 * Request body that adds a long last_item_id to the inherited token; if never set, it is sent as
 * 0.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class LastItemRequest extends BaseRequest {

    @SerializedName("last_item_id")
    protected long lastItemId;

    public void setLastItemId(long lastItemId) {
        this.lastItemId = lastItemId;
    }
}
