/*
 * Holds a number and a user id, both strings, that can only be written and are serialized by Gson
 * as number and user_id.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class UserNumberInfo {
    @SerializedName("number")
    private String number;
    @SerializedName("user_id")
    private String userId;

    public void setNumber(String number) {
        this.number = number;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
