/*
 * Gson pair of a type code and whether it is active; missing keys read as 0 and false.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class TypeStatus {
    @SerializedName("active")
    private boolean active;
    @SerializedName("type")
    private int type;

    public int getType() {
        return this.type;
    }

    public boolean isActive() {
        return this.active;
    }
}
