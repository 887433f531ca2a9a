/*
 * Pairs each status constant with a display string. fromString returns the constant whose string
 * matches exactly, case included, or null when none matches, which includes null input.
 */
package com.drarotor.articledetail;

public enum VideoEnum {

    REQUESTED("Requested"), APPROVED("Approved"), ASSIGNED("Assigned"), DELIVERY("Delivery"), ACTIVE("Active"), CANCELLED("Cancelled"), REJECTED("Rejected");

    private final String status;

    VideoEnum(String name) {
        this.status = name;
    }

    public String getStatus() {
        return status;
    }

    public static VideoEnum fromString(String status) {
        for (VideoEnum s : VideoEnum.values()) {
            if (s.status.equals(status))
                return s;
        }
        return null;
    }
}
