/*
 * Response parsed by Gson, holding a list of TypeStatus items under vas_list and a long timestamp.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VasListResponse {

    @SerializedName("vas_list")
    private List<TypeStatus> vasList;

    @SerializedName("timestamp")
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public List<TypeStatus> getVasList() {
        return vasList;
    }
}
