/*
 * Background service that fetches the splash-screen feed, picks the image URL matching the screen
 * density and stores the feed's footer share message in the "itPref" preferences. It then
 * downloads the chosen image to a Splash.png file in the app's Splash_Screen folder. The network
 * callback hands the URL to GettingBitmapFromUrl, whose onPostExecute stops the service; when no
 * URL is chosen the callback stops it directly.
 */
package com.drarotor.spalsh;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.IBinder;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.drarotor.application.DraroTorApplication;
import com.drarotor.Utils.Utils;
import com.drarotor.core.ISplashContent;
import com.drarotor.network.AppLib;
import com.drarotor.network.Callback;
import com.drarotor.network.INetworkClient;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * splash image content service
 */
public class SplashContentService extends Service {

    private INetworkClient iNetworkClient;
    /**
     * Kept across starts, so a start whose density matches no bucket or whose response is null
     * reuses the previous URL, which is empty on the first start.
     */
    private String mImageUrl = "";

    @Override
    public void onCreate() {
        super.onCreate();
        iNetworkClient = AppLib.getInstance().getNetworkClient();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        super.onStartCommand(intent, flags, startId);
        iNetworkClient.getSplashContent("http://feeds.news.example/xml/event/app_splash_screen.xml", new Callback<ISplashContent>() {
            @Override
            public void onSuccess(ISplashContent response) {

                float density = getResources().getDisplayMetrics().density;
                if (response != null) {
                    // Each bucket excludes its lower bound and includes its upper one: for example
                    // 2.625 falls in (2.0, 3.0] and picks the xxdpi URL, while anything above 4.0
                    // sets nothing.
                    if (density <= 0.75) {
                        mImageUrl = response.getLdpi_url();
                    }
                    if (density > 0.75 && density <= 1.0) {
                        mImageUrl = response.getMdpi_url();
                    }
                    if (density > 1.0 && density <= 1.5) {
                        mImageUrl = response.getHdpi_url();
                    }
                    if (density > 1.5 && density <= 2.0) {
                        mImageUrl = response.getXdpi_url();
                    }
                    if (density > 2.0 && density <= 3.0) {
                        mImageUrl = response.getXxdpi_url();
                    }
                    if (density > 3.0 && density <= 4.0) {
                        mImageUrl = response.getXxxdpi_url();
                    }
                }

                SharedPreferences pref =
                        SplashContentService.this.getBaseContext().
                                getSharedPreferences(
                                        "itPref",
                                        Context.MODE_PRIVATE);

                // Trims the message before saving; commit writes synchronously, so the value is
                // stored before the image download starts.
                if (response != null && response.getFootersharemsg() != null) {
                    pref.edit().putString("footerShareMessage", response.getFootersharemsg().trim()).commit();
                }

                if(!TextUtils.isEmpty(mImageUrl)) {
                    new GettingBitmapFromUrl(mImageUrl).execute();
                } else {
                    stopSelf();
                }



            }
        });
        // START_STICKY asks the system to restart the service if it is killed; onStartCommand
        // ignores the intent, so a restart with a null intent simply fetches again.
        return START_STICKY;
    }

    /**
     * async task that downloads the splash image into local storage
     */
    private class GettingBitmapFromUrl extends AsyncTask<Void, Void, Void> {


        private final String mImageUrl;

        GettingBitmapFromUrl(String imageUrl) {
            this.mImageUrl = imageUrl;

        }

        @Override
        protected Void doInBackground(Void... params) {
            // Any failure, from a bad URL to a write error, is caught and printed, so
            // onPostExecute still runs and the service still stops.
            try {

                String filePath = Utils.getFolderpath(DraroTorApplication.getAppContext(), "Splash_Screen")
                        + "/Splash.png";
                URL url = new URL(mImageUrl);
                try (InputStream is = url.openStream();
                     OutputStream os = new FileOutputStream(filePath)) {
                    // Copies in 1 KB chunks until read returns -1; FileOutputStream truncates any
                    // earlier Splash.png, and try-with-resources closes both streams even on
                    // error.
                    byte[] b = new byte[1024];
                    int length;

                    while ((length = is.read(b)) != -1) {
                        os.write(b, 0, length);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            stopSelf();
            super.onPostExecute(aVoid);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
