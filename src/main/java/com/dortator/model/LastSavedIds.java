/*
 * Request body, built on BaseRequest, that reports the newest saved fullscreen, native and push
 * ids under snake_case keys. It has setters but no getters, so its values leave the object through
 * serialization such as Gson.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class LastSavedIds extends BaseRequest {
    @SerializedName("last_saved_fullscreen_id")
    private long lastSavedFullscreenId;
    @SerializedName("last_saved_native_id")
    private long lastSavedNativeId;
    @SerializedName("last_saved_push_id")
    private long lastSavedPushId;

    public void setLastSavedFullscreenId(long lastSavedFullscreenId) {
        this.lastSavedFullscreenId = lastSavedFullscreenId;
    }

    public void setLastSavedNativeId(long lastSavedNativeId) {
        this.lastSavedNativeId = lastSavedNativeId;
    }

    public void setLastSavedPushId(long lastSavedPushId) {
        this.lastSavedPushId = lastSavedPushId;
    }
}
