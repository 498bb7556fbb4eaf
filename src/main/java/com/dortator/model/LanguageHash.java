/*
 * Pairs a language string with its hash string; StringHashResponse holds a list of these.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class LanguageHash {

    @SerializedName("language")
    private String language;

    @SerializedName("hash")
    private String hash;

    public String getHash() {
        return hash;
    }

    public String getLanguage() {
        return language;
    }
}
