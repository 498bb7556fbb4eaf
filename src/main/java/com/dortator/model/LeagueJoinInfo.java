/*
 * Holds a league membership result: a joined flag, the id of a won league, a timestamp, and a
 * popup title and text.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class LeagueJoinInfo {

    @SerializedName("joined")
    private boolean joined;

    /**
     * An int that reads 0 when absent, so 0 cannot be told apart from a real league id of 0.
     * LeagueStanding reads the same key.
     */
    @SerializedName("won_league_id")
    private int wonLeagueId;

    @SerializedName("timestamp")
    private long timestamp;

    @SerializedName("join_popup_title")
    private String joinPopupTitle;

    @SerializedName("join_popup_text")
    private String joinPopupText;

    public String getJoinPopupText() {
        return joinPopupText;
    }

    public String getJoinPopupTitle() {
        return joinPopupTitle;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getWonLeagueId() {
        return wonLeagueId;
    }

    public boolean isJoined() {
        return joined;
    }
}
