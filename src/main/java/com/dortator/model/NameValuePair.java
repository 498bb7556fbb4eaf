/*
 * Pairs a name string with a value string; HttpRequest uses a list of these as its headers.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class NameValuePair {

    @SerializedName("name")
    private String name;

    @SerializedName("value")
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
