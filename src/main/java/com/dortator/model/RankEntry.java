/*
 * One leaderboard row parsed by Gson: a row id, a user id and name, score, rank and a winning
 * flag. All of them are read-only.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class RankEntry {
    /**
     * The row id and the user id are separate numbers, so code that looks up a user must use
     * getUserId, not getId.
     */
    @SerializedName("id")
    private long id;
    @SerializedName("user_id")
    private long userId;
    @SerializedName("user")
    private String user;
    @SerializedName("score")
    private int score;
    @SerializedName("rank")
    private int rank;
    @SerializedName("winning")
    private boolean winning;

    public long getId() {
        return id;
    }

    public int getRank() {
        return rank;
    }

    public int getScore() {
        return score;
    }

    public String getUser() {
        return user;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isWinning() {
        return winning;
    }
}
