// Stand-in for the Tyroo ad SDK's device information reader (vendor code, not served): the advertising id (none here) and the installed apps.
package com.nt.sdk.tyroo.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import com.nt.sdk.tyroo.entity.App;
import java.util.ArrayList;
import java.util.List;

public class Information {

    private final Context context;

    public Information(Context context) {
        this.context = context;
    }

    public String getGAId() {
        return "";
    }

    public List<App> getExternalApps() {
        List<App> apps = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            apps.add(new App(info.packageName));
        }
        return apps;
    }
}
