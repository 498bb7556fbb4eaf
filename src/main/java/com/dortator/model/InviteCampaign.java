/*
 * Holds an invite campaign parsed by Gson: version numbers, an active flag, an error text, a terms
 * URL, an invite code, a show-invite flag, a popup period, per-task rewards and per-rank winner
 * distributions. An absent boolean reads false, an absent number reads 0, and an absent string or
 * list reads null.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InviteCampaign {

    @SerializedName("version")
    private int version;

    @SerializedName("active")
    private boolean active;

    @SerializedName("min_version")
    private int minVersion;

    @SerializedName("error_text")
    private String errorText;

    @SerializedName("term_url")
    private String termUrl;

    @SerializedName("invite_code")
    private String inviteCode;

    @SerializedName("show_invite")
    private boolean showInvite;

    @SerializedName("join_popup_period")
    private long joinPopupPeriod;

    /**
     * Each TaskReward keeps its task type as a raw int. TaskScore, by contrast, maps its task type
     * through TaskType ordinals.
     */
    @SerializedName("task_rewards")
    private List<TaskReward> taskRewards;

    @SerializedName("winner_distributions")
    private List<RankRange> winnerDistributions;

    public String getErrorText() {
        return errorText;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public long getJoinPopupPeriod() {
        return joinPopupPeriod;
    }

    public int getMinVersion() {
        return minVersion;
    }

    public List<TaskReward> getTaskRewards() {
        return taskRewards;
    }

    public String getTermUrl() {
        return termUrl;
    }

    public int getVersion() {
        return version;
    }

    public List<RankRange> getWinnerDistributions() {
        return winnerDistributions;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isShowInvite() {
        return showInvite;
    }
}
