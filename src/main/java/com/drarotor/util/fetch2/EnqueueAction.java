package com.drarotor.util.fetch2;

/**
 * What enqueueing does when a stored download already writes to the same file. The value is
 * kept in the requests table.
 */
public enum EnqueueAction {
    /** The stored download is stopped and its record replaced by the new request. */
    REPLACE_EXISTING(0);

    private final int value;

    EnqueueAction(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
