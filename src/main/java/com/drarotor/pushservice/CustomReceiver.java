/*
 * Handles incoming push intents through the Pushwoosh library. It installs
 * NotificationFactorySample1 and lets the library pre-process the intent. It then pulls a url out
 * of the payload's userdata array and restarts the app at SplashscreenActivity, passing the push
 * title and url as extras. preHandlePush runs before the payload is read and postHandlePush runs
 * after the activity is started; a null bundle means nothing is launched.
 */
package com.drarotor.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.drarotor.spalsh.SplashscreenActivity;
import com.pushwoosh.internal.PushManagerImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            PushManagerImpl.setNotificationFactory(context, new NotificationFactorySample1());
            Bundle pushBundle = PushManagerImpl.preHandlePush(context, intent);
            // If a notification was tapped, or data-push received
            if(pushBundle !=null) {
                JSONObject pushJson = PushManagerImpl.bundleToJSON(pushBundle);
                String url = null;
                System.out.println("JSONObject" + pushJson.toString());
                try {
                    // A missing or non-array userdata key throws JSONException, which is printed
                    // and leaves url null, and the activity still starts. When several entries
                    // carry a url, the last one wins.
                    JSONArray userData = pushJson.getJSONArray("userdata");
                    System.out.println("JSONObject" + userData.toString());
                    for (int i = 0; i < userData.length(); i++) {
                        JSONObject entry = userData.getJSONObject(i);
                        if (entry.has("url")) {
                            url = entry.getString("url");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intentScreen = new Intent(context, SplashscreenActivity.class);
                intentScreen.addCategory(Intent.CATEGORY_LAUNCHER);
                // These flags start the splash screen in a new task and clear the existing one, so
                // the app restarts from the splash screen instead of stacking it over open
                // screens.
                intentScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                );
                System.out.println("pushBundle" + pushBundle.getString("title"));
                intentScreen.putExtra("title", pushBundle.getString("title"));
                intentScreen.putExtra("url", url);
                if (context != null) {
                    context.startActivity(intentScreen);
                }
                PushManagerImpl.postHandlePush(context, intent);
            }
        }
    }
}
