/*
 * Pairs an int version with a list of per-language LanguageHash entries. The list is null when
 * string_hash is absent.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StringHashResponse {

    @SerializedName("version")
    private int version;

    @SerializedName("string_hash")
    private ArrayList<LanguageHash> stringHash;

    public ArrayList<LanguageHash> getStringHash() {
        return stringHash;
    }

    public int getVersion() {
        return version;
    }
}
