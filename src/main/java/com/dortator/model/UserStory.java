/*
 * UserStory entity registered with UserStoryDao. It holds an id that may be null, an int type and
 * a long timestamp, with plain getters and setters and no JSON annotations.
 */
package com.dortator.model;

public class UserStory {

    protected Long id;
    private int type;
    private long timestamp;

    /**
     * The arguments run id, timestamp, type, which differs from the field order. A type int passed
     * in the timestamp position widens and compiles silently.
     */
    public UserStory(Long id, long timestamp, int type) {
        this.id = id;
        this.timestamp = timestamp;
        this.type = type;
    }

    public UserStory() {
    }

    public Long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
