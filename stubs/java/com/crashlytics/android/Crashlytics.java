// Stand-in for Crashlytics 1.x (not served): crash reporting records nothing beyond a log line.
package com.crashlytics.android;

public class Crashlytics {

    public Crashlytics() {
    }
}
