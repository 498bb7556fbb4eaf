/*
 * Carries the message text that Gson parses from the "error" field of a response.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse {
    @SerializedName("error")
    protected String error;

    public String getError() {
        return error;
    }
}
