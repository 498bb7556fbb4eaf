/*
 * Serves as the base request body, sending a token under the JSON key token; subclasses add their
 * own keys beside it.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class BaseRequest {

    @SerializedName("token")
    protected String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
