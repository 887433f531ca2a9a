/*
 * Receives Firebase push messages and either posts them as tray notifications or broadcasts them
 * inside the app for an in-app popup. The choice depends on the push preference, a remote-config
 * popup switch, whether the app is in the foreground, and static flags on HomeActivityRevamp. On
 * the tray path, onMessageReceived reports delivery to Pushwoosh and cancels any active
 * notification carrying the payload's id. It then calls sendNotification, which picks the id and
 * passes it to buildNotification to set up the channel, styles, images, colour and optional share
 * action. The instance fields carry per-message state between these steps, so onMessageReceived
 * must set them before sendNotification runs.
 */
package com.drarotor.util;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.splash.SplashActivity;
import com.pushwoosh.Pushwoosh;
import com.pushwoosh.firebase.PushwooshFcmHelper;

import config.NotificationPayload;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.List;
import java.util.Map;

import analytics.AnalyticsTracker;

public class ITFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Both flags are read again at the start of each onMessageReceived call.
     */
    boolean notificationsEnabled ;
    boolean inAppPopupEnabled ;

    /**
     * Messages with a non-empty "s" field go to the custom channel and all others to the default
     * one; on Android O and later the chosen channel is created with high importance before each
     * notification.
     */
    public final String defaultChannelId = "default_notification_channel_id"; // The id of the channel.
    public final String customChannelId = "custom_notification_channel_id"; // The id of the channel.

    public final String defaultChannelName = "Default_Notification_Channel";
    public final String customChannelName = "Custom_Notification_Channel";
    /**
     * shareEnabled and silent are rewritten for each tray-path message when the notification
     * manager is available; silentNotification is set by the duplicate check and cleared once a
     * notification has been built or skipped as silent.
     */
    boolean shareEnabled = false;
    boolean silent = false;
    private boolean silentNotification = false;


    private void sendNotification(Context context, RemoteMessage remoteMessageNotification) {
        Map<String, String> dataMap = remoteMessageNotification.getData();
        // The cast binds before %, so the millisecond clock is narrowed to int first and the
        // result lies between -999999 and 999999; it is used only when the payload gives no usable
        // id.
        final int notificationId = (int) System.currentTimeMillis() % 1000000;
        String header = dataMap.get("header");
        String message = dataMap.get("title");
        int notif_id = notificationId;
        // The "u" field holds a JSON payload; if it parses and its notification id is "42", the
        // notification is posted under id 42, while bad JSON, a missing id or a non-number leaves
        // the time-based id.
        if (dataMap.get("u") != null) {
            String messagePushWoosh = dataMap.get("u");
            Gson gson = new GsonBuilder().create();
            NotificationPayload notificationPayload;
            try {
                notificationPayload = gson.fromJson(messagePushWoosh, NotificationPayload.class);
                notif_id = Integer.parseInt(notificationPayload.getNotificationId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        buildNotification(context, dataMap, header, message, notif_id, remoteMessageNotification);
    }

    private boolean isAppInForeground() {
        List<ActivityManager.RunningAppProcessInfo> procInfos = null;
        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            if (activityManager.getRunningAppProcesses() != null)
                procInfos = activityManager.getRunningAppProcesses();
        }
        // True only when the first entry in the running-process list is this app's package with
        // foreground importance; a missing manager or a null list counts as background.
        return procInfos != null && procInfos.get(0).processName.equalsIgnoreCase(this.getPackageName()) && procInfos.get(0).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;

    }

    private void buildNotification(Context context, Map<String, String> dataMap, String header, String message, Integer notif_id, RemoteMessage remoteMessageNotification) {
        Bitmap icon = null;

        // Tapping opens the splash screen with the deeplink from "l", the id, header and message,
        // plus the Pushwoosh bundle of the message; a failure building that bundle only drops
        // those extras.
        Intent splashIntent = new Intent(getApplicationContext(), SplashActivity.class);
        splashIntent.putExtra("PUSH_RECEIVE_EVENT", "PUSH_RECEIVE_EVENT");
        splashIntent.putExtra("notification_id", notif_id);
        splashIntent.putExtra("deeplink", dataMap.get("l"));
        splashIntent.putExtra("header", header);
        splashIntent.putExtra("message", message);
        try {
            splashIntent.putExtras(PushwooshFcmHelper.messageToBundle(remoteMessageNotification));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // open the splash screen in a new task, clearing any existing one
        splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // A request code taken from the clock keeps each notification's PendingIntent separate, so
        // a new one does not reuse the extras of an earlier one whose intent matches.
        PendingIntent contentIntent = PendingIntent.getActivity(DraroTorApplication.getInstance(), (int) System.currentTimeMillis(), splashIntent, PendingIntent.FLAG_IMMUTABLE);
        Uri soundUri = null;
        NotificationCompat.Builder builder = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) DraroTorApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotificationManager != null) {
                // The chosen channel gets the bundled notification sound unless the duplicate
                // check marked this message silent.
                if (dataMap.get("s") != null && !dataMap.get("s").isEmpty()) {
                    builder = new NotificationCompat.Builder(context, customChannelId);
                    soundUri = Uri.parse("android.resource://" + DraroTorApplication.getInstance().getPackageName() + "/" + R.raw.notification);
                    NotificationChannel mChannel = new NotificationChannel(
                            customChannelId, customChannelName, NotificationManager.IMPORTANCE_HIGH);
                    mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    mChannel.setDescription("This channel is used to display all notification");
                    mChannel.setShowBadge(true);
                    if (!silentNotification) {
                        mChannel.setSound(soundUri, new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                .build());
                    } else
                        mChannel.setSound(null, null);
                    mNotificationManager.createNotificationChannel(mChannel);
                } else {
                    soundUri = Uri.parse("android.resource://" + DraroTorApplication.getInstance().getPackageName() + "/" + R.raw.notification);
                    builder = new NotificationCompat.Builder(context, defaultChannelId);
                    NotificationChannel mChannel = new NotificationChannel(
                            defaultChannelId, defaultChannelName, NotificationManager.IMPORTANCE_HIGH);
                    mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    mChannel.setDescription("This channel is used to display all notification");
                    mChannel.setShowBadge(true);
                    if (!silentNotification) {
                        mChannel.setSound(soundUri, new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                .build());
                    } else
                        mChannel.setSound(null, null);
                    mNotificationManager.createNotificationChannel(mChannel);
                }
            }
        } else {
            // Before Android O the system ignores the channel id, and no sound is set on the
            // builder.
            builder = new NotificationCompat.Builder(context, defaultChannelId);
        }
        NotificationCompat.Style headerStyle = null, messageStyle = null;
        Bitmap bigPictureBitmap = null;
        NotificationCompat.BigPictureStyle bigPictureStyle = null;
        try {
            // If fetching the "b" image fails, the exception leaves the plain big-text styles in
            // place and also skips the icon step, so no large icon is set.
            headerStyle = new NotificationCompat.BigTextStyle().bigText(header);
            messageStyle = new NotificationCompat.BigTextStyle().bigText(message);
            if (dataMap.get("b") != null) {
                // The image is downloaded and decoded before the notification is built;
                // try-with-resources closes the stream.
                try (InputStream bigPictureStream = new URL(dataMap.get("b")).openConnection().getInputStream()) {
                    bigPictureBitmap = BitmapFactory.decodeStream(bigPictureStream);
                }
                bigPictureStyle = new NotificationCompat.BigPictureStyle().bigPicture(bigPictureBitmap).setBigContentTitle(header);
                headerStyle = bigPictureStyle;
                messageStyle = new NotificationCompat.BigPictureStyle().bigPicture(bigPictureBitmap).setSummaryText(message);
            }
            if (dataMap.get("ci") != null) {
                try (InputStream iconStream = new URL(dataMap.get("ci")).openConnection().getInputStream()) {
                    icon = BitmapFactory.decodeStream(iconStream);
                }
            } else {
                // Without a "ci" URL the bundled icon is used; a drawable that is not a
                // BitmapDrawable throws ClassCastException, which is caught and leaves no large
                // icon.
                try {

                    Drawable d = ResourcesCompat.getDrawable(context.getResources(),
                            R.drawable.notif_icon, null);
                    if (d != null) {
                        BitmapDrawable bitmapDrawable = ((BitmapDrawable) d);
                        icon = bitmapDrawable.getBitmap();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The builder keeps one style, so the second setStyle wins and messageStyle is shown: big
        // text of the message, or a big picture with the message as summary; a high-priority FCM
        // message maps to PRIORITY_HIGH.
        builder.setContentTitle(header)
                .setSmallIcon(R.drawable.ic_stat_ic_india_today)
                .setContentText(message)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(remoteMessageNotification.getPriority() == RemoteMessage.PRIORITY_HIGH ? NotificationCompat.PRIORITY_HIGH : NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(contentIntent)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setStyle(headerStyle)
                .setStyle(messageStyle)
                .setLargeIcon(icon);
        // On O and later a silent message also gets setSilent, so it posts without sound or alert
        // even when its channel has a sound.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!silentNotification) {
                builder.setSound(soundUri);
            } else {
                builder.setSound(null);
                builder.setSilent(true);
            }
        }
        // The accent colour applies only when the field is absent; a present "ibc" must be a
        // colour string that Color.parseColor accepts, such as "#FF0000".
        if (dataMap.get("ibc") != null)
            builder.setColor(Color.parseColor(dataMap.get("ibc")));
        else
            builder.setColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.colorAccent));

        // shareEnabled comes from "pw_share"; when set, a share button opens HomeActivityRevamp
        // with the share-deeplink string and the same deeplink, id, header and message as the tap
        // intent.
        if (shareEnabled) {
            Intent notificationIntent = new Intent(DraroTorApplication.getInstance(), HomeActivityRevamp.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            notificationIntent.putExtra("PUSH_RECEIVE_EVENT", "PUSH_RECEIVE_EVENT");
            notificationIntent.putExtra("sharelink", DraroTorApplication.getInstance().getString(R.string.deeplink_share));
            notificationIntent.putExtra("notification_id", notif_id);
            notificationIntent.putExtra("deeplink", dataMap.get("l"));
            notificationIntent.putExtra("header", header);
            notificationIntent.putExtra("message", message);
            PendingIntent shareIntent = PendingIntent.getActivity(DraroTorApplication.getInstance(), (int) System.currentTimeMillis(), notificationIntent, PendingIntent.FLAG_IMMUTABLE);

            builder.addAction(R.drawable.ic_share, "share", shareIntent);
        }
        NotificationManager mNotificationManager = (NotificationManager) DraroTorApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Cleared here so a silent flag from the duplicate check covers only this one
        // notification.
        silentNotification = false;
        if (mNotificationManager != null) {
            try {
                // Posting under an id that is already shown replaces that notification.
                mNotificationManager.notify(notif_id, builder.build());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    private void showInAppNotification(RemoteMessage remoteMessage) {
        String message = null, client_action = null, header = null, silentNotif = null;
        Map<String, String> dataMap = remoteMessage.getData();
        if (dataMap != null) {
            header = dataMap.get("header");
            message = dataMap.get("title");
            client_action = dataMap.get("l");
            silentNotif = dataMap.get("pw_silent");
        }
        // Here "pw_silent" counts as silent only when it is exactly "1", whereas the tray path
        // checks for "true" in any case.
        silent = (silentNotif != null && silentNotif.equals("1"));
        if (!silent) {
            broadcastInAppNotification(header, message, client_action);
            AnalyticsTracker.logEvent(DraroTorApplication.getInstance(),"in_app_notification",null);
        }
    }

    private void broadcastInAppNotification(String header, String message, String deeplink) {
        // setPackage limits delivery to receivers in this app that listen for the
        // in_app_notification_action action.
        Intent i = new Intent("in_app_notification_action").setPackage(DraroTorApplication.getInstance().getApplicationContext().getPackageName());
        i.putExtra("header", header);
        i.putExtra("message", message);
        i.putExtra("deeplink", deeplink);
        i.putExtra("PUSH_RECEIVE_EVENT", "PUSH_RECEIVE_EVENT");
        Log.v("notificationRecicever", "intent sent");
        sendBroadcast(i);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Log.v("--pushmsg", "onMessageRecieved");
        Map<String, String> data = remoteMessage.getData();
        // Messages carrying the "af-uinstall-tracking" key are dropped with no notification or
        // popup.
        if(data.containsKey("af-uinstall-tracking")){
            return;
        }
         // Push counts as on when the preference was never stored.
         notificationsEnabled = PreferenceHelper.getInstance().getBoolean("push_enabled", true);
         inAppPopupEnabled = FirebaseRemoteConfig.getInstance().getBoolean("show_in_app_popup");
        // && binds before ||, so with notifications on the tray path is taken when the app is in
        // the background, in the foreground with popups off, when HomeActivityRevamp asks for
        // tray notifications, or whenever either suppress flag is set.
        if (!isAppInForeground() && notificationsEnabled
                || isAppInForeground() && !inAppPopupEnabled && notificationsEnabled
                || Boolean.TRUE.equals(HomeActivityRevamp.showTrayNotification) && notificationsEnabled
                || HomeActivityRevamp.suppressInAppPopup && notificationsEnabled
                || HomeActivityRevamp.skipInAppPopup && notificationsEnabled) {
            // to track notifications event on PW
            try {
                // Pushwoosh's declared sendMessageDelivery method is called through reflection
                // with access checks off to record delivery; any failure, such as the method being
                // absent, is printed and the flow continues.
                Method method = Pushwoosh.class.getDeclaredMethod("sendMessageDelivery", Bundle.class);
                method.setAccessible(true);
                method.invoke(Pushwoosh.getInstance(), PushwooshFcmHelper.messageToBundle(remoteMessage));
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
            /**dedup logic**/
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Map<String, String> mapData = remoteMessage.getData();
            if (mNotificationManager != null && mapData != null) {
                String s_share = mapData.get("pw_share");
                String pw_silent = mapData.get("pw_silent");
                shareEnabled = s_share != null && s_share.equalsIgnoreCase("1");
                silent = pw_silent != null && pw_silent.equalsIgnoreCase("true");
                try {
                    // getActiveNotifications lists only this app's notifications that are still
                    // shown.
                    StatusBarNotification[] notifications = mNotificationManager.getActiveNotifications();
                    if (notifications != null) {
                        if (!shareEnabled) {
                            // cancel a shown notification with the same id and play the new one silently
                            for (StatusBarNotification activeNotification : notifications) {
                                try {
                                    // Matching compares the active id as a string with the payload
                                    // id, so "42" matches id 42 but "042" does not.
                                    if (activeNotification.getNotification().extras != null && !TextUtils.isEmpty(mapData.get("u"))) {
                                        String custom = mapData.get("u");
                                        Gson gson = new GsonBuilder().create();
                                        NotificationPayload notificationPayload = gson.fromJson(custom, NotificationPayload.class);
                                        String notif_id = String.valueOf(activeNotification.getId());
                                        if (notif_id.equals(notificationPayload.getNotificationId())) {
                                            if (!TextUtils.isEmpty(activeNotification.getTag())) {
                                                mNotificationManager.cancel(activeNotification.getTag(), activeNotification.getId());
                                            } else {
                                                mNotificationManager.cancel(activeNotification.getId());
                                            }
                                            silentNotification = true;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            /****loop only for share items to dismiss existing notification****/
                            for (StatusBarNotification activeNotification : notifications) {
                                Gson gson = new GsonBuilder().create();
                                // In the share branch the id is parsed to an int, so "042" also
                                // matches id 42, and a match is cancelled without marking the
                                // replacement silent.
                                if (activeNotification != null && mapData.get("u") != null) {
                                    String custom = mapData.get("u");
                                    NotificationPayload notificationPayload = gson.fromJson(custom, NotificationPayload.class);
                                    String notif_id = notificationPayload.getNotificationId();
                                    if (!TextUtils.isEmpty(notif_id)) {
                                        try {
                                            int payloadId = Integer.parseInt(notif_id);
                                            if (activeNotification.getId() == payloadId) {
                                                if (!TextUtils.isEmpty(activeNotification.getTag())) {
                                                    mNotificationManager.cancel(activeNotification.getTag(), activeNotification.getId());
                                                } else {
                                                    mNotificationManager.cancel(activeNotification.getId());
                                                }
                                            }
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
            /**dedup logic end**/
            if (!silent) {
                sendNotification(getApplicationContext(), remoteMessage);
            } else {
                silentNotification = false;
            }
        } else {
            // Reached when notifications are off, or when the app is in the foreground with popups
            // on and none of the HomeActivityRevamp flags set; with notifications off nothing is
            // shown.
            boolean breakingNews = AppPreferences.getInstance(this).isBreakingNewsVisible();
            // With notifications and popups on, a visible breaking-news item sends the message to
            // the tray instead of a popup.
            if (isAppInForeground() && notificationsEnabled && inAppPopupEnabled && !breakingNews) {
                try {
                    // Posting to the main looper makes showInAppNotification run on the main
                    // thread.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        showInAppNotification(remoteMessage);
                    });
                } catch (Exception e) {
                    Log.v("exception_notify", e.getMessage());
                }
            } else if (isAppInForeground() && notificationsEnabled && inAppPopupEnabled && breakingNews) {
                try {
                    // This tray post skips the Pushwoosh delivery report and the duplicate check,
                    // and uses whatever shareEnabled and silentNotification earlier messages left.
                    sendNotification(getApplicationContext(), remoteMessage);
                } catch (Exception e) {
                    Log.v("exception_notify", e.getMessage());
                }
            }
        }
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        // Forwards each new token to Pushwoosh after the base class handles it.
        PushwooshFcmHelper.onTokenRefresh(token);
    }

    @Override
    public void onSendError(@NonNull String messageID, @NonNull Exception exception) {
        // Logs the failure message for the upstream message and then defers to the base
        // implementation.
        Log.v("--pushmsg", exception.getMessage());
        super.onSendError(messageID, exception);
    }
}
