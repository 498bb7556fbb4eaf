/*
 * Pairs a nullable Long id, which can stay unset, with a primitive long value; the no-argument
 * constructor leaves id null and value 0.
 */
package com.dortator.model;

public class LongIdHolder {
    protected Long id;
    protected long value;

    public LongIdHolder(Long id, long value) {
        this.id = id;
        this.value = value;
    }

    public long getValue() {
        return this.value;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public LongIdHolder() {
    }
}
