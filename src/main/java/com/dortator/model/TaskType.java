/*
 * Declaration order matters, because TaskScore maps stored ints to these constants by ordinal.
 */
package com.dortator.model;

public enum TaskType {

    INVITE_FRIEND,
    REWARDED_AD,
    DAILY_VISIT,
    LOGGED_WITH_INVITE
}
