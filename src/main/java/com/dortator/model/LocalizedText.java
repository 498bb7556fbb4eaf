/*
 * Pairs a language string with a text; NetworkConfig and ConnectionState hold lists of these.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class LocalizedText {

    @SerializedName("language")
    private String language;

    @SerializedName("text")
    private String text;

    public String getLanguage() {
        return language;
    }

    public String getText() {
        return text;
    }
}
