/*
 * Request body that adds an invite_code key to the token inherited from BaseRequest; both are set
 * through setters.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class InviteCodeRequest extends BaseRequest {

    @SerializedName("invite_code")
    protected String inviteCode;

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
