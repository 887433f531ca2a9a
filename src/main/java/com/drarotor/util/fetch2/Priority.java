package com.drarotor.util.fetch2;

/**
 * The app gives every request HIGH, so downloads start in the order they were enqueued.
 */
public enum Priority {
    HIGH
}
