/*
 * Holds an enabled flag and a timeout as package-private primitives, so an unset object reads as
 * disabled with a timeout of 0.
 */
package com.drarotor.vo;

public class PreRollAdRemoteConfig {

    boolean isEnabled;
    int timeOut;

    public int getTimeOut() {
        return timeOut;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }
}
