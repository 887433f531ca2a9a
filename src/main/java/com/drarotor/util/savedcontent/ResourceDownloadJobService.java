/*
 * A JobIntentService with the same extra keys as the article download service. Its start method
 * and work handler have empty bodies, so calling them does nothing.
 */
package com.drarotor.util.savedcontent;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

public class ResourceDownloadJobService extends JobIntentService {

    public static final String resourceIdExtra = "resource_id";
    public static String resourceObjectExtra = "resource_object";

    public static void startResourceJob(Context context, Intent intent) {
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
    }
}
