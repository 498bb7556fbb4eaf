/*
 * Locates a message through four values: a user id, a self user id, a saved-message id and a
 * message id. The last three have explicit JSON keys, while userId has none.
 */
package com.dortator.model;

import com.google.gson.annotations.SerializedName;

public class MessageIdentity {

    /**
     * Boxed Long, so it can be null. Without SerializedName, its JSON key is the field name
     * itself, and Gson by default omits it when it is null.
     */
    protected Long userId;

    @SerializedName("self_user_id")
    private long selfUserId;

    @SerializedName("saved_message_id")
    private long savedMessageId;

    @SerializedName("message_id")
    private long messageId;

    /**
     * Takes the four values in field order. The no-argument constructor at the end leaves all
     * three long ids at 0 and userId null.
     */
    public MessageIdentity(Long userId, long selfUserId, long savedMessageId, long messageId) {
        this.userId = userId;
        this.selfUserId = selfUserId;
        this.savedMessageId = savedMessageId;
        this.messageId = messageId;
    }

    public Long getUserId() {
        return userId;
    }

    public long getMessageId() {
        return messageId;
    }

    public long getSavedMessageId() {
        return savedMessageId;
    }

    public long getSelfUserId() {
        return selfUserId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public void setSavedMessageId(long savedMessageId) {
        this.savedMessageId = savedMessageId;
    }

    public void setSelfUserId(long selfUserId) {
        this.selfUserId = selfUserId;
    }

    public MessageIdentity() {
    }
}
