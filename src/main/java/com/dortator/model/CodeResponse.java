/*
 * Gson response model with a single code string, which is null when the key is absent.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class CodeResponse {

    @SerializedName("code")
    protected String code;

    public String getCode() {
        return code;
    }
}
