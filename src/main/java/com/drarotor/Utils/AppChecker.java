/*
 * Reports whether a package is installed by asking the package manager for its info with no flags;
 * a NameNotFoundException means false.
 */
package com.drarotor.Utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether an app is installed on the device.
 */
public class AppChecker {

    public boolean isPackageInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
