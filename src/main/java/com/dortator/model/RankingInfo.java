/*
 * One ranking response parsed by Gson. It holds the rank list, flags for winner status,
 * winners-only listing, a pending state and the end of the list, and the previous title, score and
 * rank.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RankingInfo {
    @SerializedName("rank_list")
    private List<RankEntry> rankList;
    @SerializedName("winner")
    private boolean winner;
    @SerializedName("only_winners")
    private boolean onlyWinners;
    @SerializedName("pending")
    private boolean pending;
    /**
     * Gson leaves booleans false when the key is absent, so a response without end_reached reads
     * as not yet at the end.
     */
    @SerializedName("end_reached")
    private boolean endReached;
    @SerializedName("previous_title")
    private String previousTitle;
    /**
     * Both previous values read 0 when absent, which cannot be told apart from a real score or
     * rank of zero.
     */
    @SerializedName("previous_score")
    private int previousScore;
    @SerializedName("previous_rank")
    private int previousRank;

    public int getPreviousRank() {
        return previousRank;
    }

    public int getPreviousScore() {
        return previousScore;
    }

    public String getPreviousTitle() {
        return previousTitle;
    }

    public List<RankEntry> getRankList() {
        return rankList;
    }

    public boolean isEndReached() {
        return endReached;
    }

    public boolean isOnlyWinners() {
        return onlyWinners;
    }

    public boolean isPending() {
        return pending;
    }

    public boolean isWinner() {
        return winner;
    }
}
