/*
 * Holds a leaderboard parsed by Gson: a title, an end-reached flag, an end date as a long and a
 * list of RankEntry rows.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeaderboardInfo {

    @SerializedName("title")
    private String title;

    @SerializedName("end_reached")
    private boolean endReached;

    @SerializedName("end_date")
    private long endDate;

    /**
     * Null, not empty, when the JSON omits rank_list, so check for null before iterating.
     */
    @SerializedName("rank_list")
    private List<RankEntry> rankList;

    public long getEndDate() {
        return endDate;
    }

    public List<RankEntry> getRankList() {
        return rankList;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEndReached() {
        return endReached;
    }
}
