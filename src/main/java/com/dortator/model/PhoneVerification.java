/*
 * Request body holding a phone number and a code. Each is set through a setter and stays null
 * until then.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class PhoneVerification {

    @SerializedName("phone_number")
    protected String phoneNumber;

    @SerializedName("code")
    protected String code;

    public void setCode(String code) {
        this.code = code;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
