package com.dortator.model;

import com.google.gson.annotations.SerializedName;

/**
 * Rules for full-screen native ads between stories (AdConfig "story_config"). A value of 0 or
 * less turns its rule off.
 */
public class StoryConfig {

    /** Minimum time in ms between two story ads. */
    @SerializedName("time_interval")
    private long timeInterval;
    /** Stories watched before the next ad. */
    @SerializedName("story_interval")
    private int storyInterval;
    /** Users whose stories were opened before the next ad. */
    @SerializedName("user_interval")
    private int userInterval;

    public long getTimeInterval() {
        return timeInterval;
    }

    public int getStoryInterval() {
        return storyInterval;
    }

    public int getUserInterval() {
        return userInterval;
    }
}
