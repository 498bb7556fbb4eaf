/*
 * A rank range from start_rank to end_rank, with a winner count and a random flag, read from JSON
 * by Gson and exposed only through getters.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class RankRange {
    @SerializedName("end_rank")
    private int endRank;
    @SerializedName("random")
    private boolean random;
    @SerializedName("start_rank")
    private int startRank;
    @SerializedName("winner_count")
    private int winnerCount;

    public int getEndRank() {
        return this.endRank;
    }

    public int getStartRank() {
        return this.startRank;
    }

    public int getWinnerCount() {
        return this.winnerCount;
    }

    public boolean isRandom() {
        return this.random;
    }
}
