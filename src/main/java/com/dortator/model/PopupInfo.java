/*
 * Request body that adds a popup id to the inherited BaseRequest fields. The id can only be
 * written, and Gson serializes it as popup_id.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class PopupInfo extends BaseRequest {

    public PopupInfo() {
    }

    public void setPopupId(int popupId) {
        this.popupId = popupId;
    }

    @SerializedName("popup_id")
    private int popupId;


}
