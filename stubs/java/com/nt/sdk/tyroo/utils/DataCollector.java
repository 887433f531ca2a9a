// Stand-in for the Tyroo ad SDK's user-data collector (vendor code, not served): the installed apps and the time, for the publisher's event.
package com.nt.sdk.tyroo.utils;

import android.content.Context;
import com.nt.sdk.tyroo.entity.DataSender.SetData;
import com.nt.sdk.tyroo.entity.UserBehaviourDetails;

public class DataCollector {

    private final Context context;

    public DataCollector(Context context) {
        this.context = context;
    }

    public UserBehaviourDetails getCollectedData(SetData data, int searchTextViewId) {
        UserBehaviourDetails details = new UserBehaviourDetails();
        details.setExternalApps(new Information(context).getExternalApps());
        details.setTimestamp(String.valueOf(System.currentTimeMillis()));
        return details;
    }
}
