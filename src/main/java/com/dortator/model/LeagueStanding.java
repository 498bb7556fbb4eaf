/*
 * Holds a position in a league: league id, title, score, rank, end-reached and joined flags, the
 * won league id, a flag for showing previous results and a list of TaskScore entries. It uses the
 * same joined and won_league_id keys as LeagueJoinInfo, so both models read those values from
 * identically named JSON keys.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeagueStanding {

    @SerializedName("league_id")
    private int leagueId;

    @SerializedName("title")
    private String title;

    @SerializedName("score")
    private int score;

    @SerializedName("rank")
    private int rank;

    @SerializedName("end_reached")
    private boolean endReached;

    @SerializedName("joined")
    private boolean joined;

    @SerializedName("won_league_id")
    private int wonLeagueId;

    @SerializedName("show_previous_results")
    private boolean showPreviousResults;

    /**
     * Each TaskScore resolves its task type by ordinal, so an entry with an unknown type code
     * throws only when getTaskType is called on it.
     */
    @SerializedName("score_list")
    private List<TaskScore> scoreList;

    public int getLeagueId() {
        return leagueId;
    }

    public int getRank() {
        return rank;
    }

    public int getScore() {
        return score;
    }

    public List<TaskScore> getScoreList() {
        return scoreList;
    }

    public String getTitle() {
        return title;
    }

    public int getWonLeagueId() {
        return wonLeagueId;
    }

    public boolean isEndReached() {
        return endReached;
    }

    public boolean isJoined() {
        return joined;
    }

    public boolean isShowPreviousResults() {
        return showPreviousResults;
    }
}
