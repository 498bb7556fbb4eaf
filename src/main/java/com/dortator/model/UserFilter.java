/*
 * Holds four lists parsed by Gson: integer ids, usernames, and two string lists read from
 * name_contain and username_contain.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserFilter {

    /**
     * Any of these lists is null, not empty, when its key is absent, so check each getter's result
     * for null before iterating.
     */
    @SerializedName("ids")
    private ArrayList<Integer> ids;

    @SerializedName("usernames")
    private ArrayList<String> usernames;

    @SerializedName("name_contain")
    private ArrayList<String> nameContain;

    @SerializedName("username_contain")
    private ArrayList<String> usernameContain;

    public ArrayList<Integer> getIds() {
        return ids;
    }

    public ArrayList<String> getNameContain() {
        return nameContain;
    }

    public ArrayList<String> getUsernameContain() {
        return usernameContain;
    }

    public ArrayList<String> getUsernames() {
        return usernames;
    }
}
