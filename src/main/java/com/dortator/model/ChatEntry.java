/*
 * Holds one chat message in memory: an id, a sender id, a text, a timestamp and a label. They are
 * set either through the five-argument constructor or through the no-argument one plus setters.
 */
package com.dortator.model;

public class ChatEntry {

    /**
     * Boxed Long, so it can be null, as it is after the no-argument constructor. The other numeric
     * fields are primitives and default to 0.
     */
    private Long id;

    private long timestamp;

    private long senderId;

    private String text;

    private String label;

    /**
     * The arguments do not follow field order, since senderId comes before text and timestamp.
     * Swapping the two long arguments still compiles, so check the order at call sites.
     */
    public ChatEntry(Long id, long senderId, String text, long timestamp, String label) {
        this.id = id;
        this.senderId = senderId;
        this.text = text;
        this.timestamp = timestamp;
        this.label = label;
    }

    public String getText() {
        return text;
    }

    public String getLabel() {
        return label;
    }

    public Long getId() {
        return id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public ChatEntry() {
    }
}
