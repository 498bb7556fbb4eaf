/*
 * Holds one scored task event: id, task type code, invited string and id, score and date. The raw
 * type code stays hidden behind an enum getter.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class TaskScore {

    @SerializedName("id")
    private long id;

    @SerializedName("task_type")
    private int taskType;

    @SerializedName("invited")
    private String invited;

    @SerializedName("invited_id")
    private long invitedId;

    @SerializedName("score")
    private int score;

    @SerializedName("date")
    private long date;

    public long getDate() {
        return date;
    }

    public long getId() {
        return id;
    }

    public String getInvited() {
        return invited;
    }

    public long getInvitedId() {
        return invitedId;
    }

    public int getScore() {
        return score;
    }

    /**
     * Maps the stored int by ordinal, so 1 gives REWARDED_AD. Any value outside 0 to 3 throws
     * ArrayIndexOutOfBoundsException.
     */
    public TaskType getTaskType() {
        return TaskType.values()[taskType];
    }
}
