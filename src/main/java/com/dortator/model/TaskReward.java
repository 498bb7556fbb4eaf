/*
 * Pairs an int task type with an int reward; InviteCampaign holds a list of these.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class TaskReward {

    @SerializedName("task_type")
    private int taskType;

    @SerializedName("reward")
    private int reward;

    public int getReward() {
        return reward;
    }

    public int getTaskType() {
        return taskType;
    }
}
