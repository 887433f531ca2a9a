// Stand-in for the Tyroo ad SDK's installed-app model (vendor code, not served).
package com.nt.sdk.tyroo.entity;

public class App {

    private final String packageName;

    public App(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
