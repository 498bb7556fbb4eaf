/*
 * Request body with public token and data strings, which Gson serializes under the keys token and
 * data.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class PayloadRequest {

    @SerializedName("token")
    public String token;

    @SerializedName("data")
    public String data;

    /**
     * Strips every newline character, so a token of ab, newline, cd is stored as abcd. Carriage
     * returns remain, and a null argument leaves its field null.
     */
    public PayloadRequest(String token, String data) {
        if (token != null) {
            this.token = token.replaceAll("\n", "");
        }
        if (data != null) {
            this.data = data.replaceAll("\n", "");
        }
    }
}
