/*
 * Handles notification share actions. It closes open system dialogs, joins the Message and Url
 * extras with a newline, and starts a plain-text ACTION_SEND intent chosen by the intent's action.
 * Two actions send directly to a fixed app package and the third opens a system chooser. Any
 * exception while starting the share is caught, and a short toast is shown instead.
 */
package com.drarotor.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class NotificationActionReciever extends BroadcastReceiver {
    private static final String APP_SHARE_ACTION = "app_share";
    private static final String APP_SHARE_FB = "app_share_fb";
    private static final String APP_SHARE_EHATSAPP = "app_share_whatsapp";

    @Override
    public void onReceive(Context context, Intent intent) {

        // Broadcasting ACTION_CLOSE_SYSTEM_DIALOGS collapses the notification shade so the share
        // screen is visible.
        Intent closeDialogsIntent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.sendBroadcast(closeDialogsIntent);

        String action = intent.getAction();
        String url = intent.getStringExtra("Url");
        String msg = intent.getStringExtra("Message");
        // With Message Hi and Url x, the shared text is Hi, a newline, then x.
        msg += "\n"+url;

        Intent shareIntent;
        try {
            if (APP_SHARE_ACTION.equals(action)) {

                shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "India Today");
                // setPackage limits the intent to that one package; if it is not installed,
                // startActivity throws ActivityNotFoundException, which the catch below turns into
                // a toast.
                shareIntent.setPackage("com.facebook.katana");

                // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an
                // Activity.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(shareIntent);


            }else if (APP_SHARE_FB.equals(action)) {

                shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "India Today");
                shareIntent.setPackage("com.whatsapp");

                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(shareIntent);


            }else if (APP_SHARE_EHATSAPP.equals(action)) {

                shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "India Today");
                // With no package set, the chooser lets the user pick any app that accepts plain
                // text.
                context.startActivity(Intent.createChooser(shareIntent, "Share via ...").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Application not installed", Toast.LENGTH_SHORT).show();
        }


    }
}
