/*
 * Watches the accelerometer and, on a sharp jump in total acceleration while the app is in the
 * foreground, asks AlberenAdSDK for an ad in the shake zone and opens DisplayAds if one is ready.
 * onStartCommand registers the listener, onSensorChanged filters each reading and triggers the ad,
 * and onDestroy unregisters. The static isStopShaking flag is shared by every instance and stops a
 * second shake from queuing another ad while one is pending.
 */
package com.alberen;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import alberen.sdk.DisplayAds;
import alberen.sdk.AlberenAdSDK;
import alberen.sdk.AlberenConstants;

@SuppressLint("NewApi")
public class AlberenShakeService extends Service implements SensorEventListener {

    /**
     * Returns no binder, so this service can be started but not bound.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    private SensorManager mSensorManager;
    private Sensor mAccelerometer;
    private float mAccel; // acceleration apart from gravity
    private float mAccelCurrent; // current acceleration including gravity
    private float mAccelLast; // last acceleration including gravity
    public static boolean isStopShaking = true;// To stop continues shaking


    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.CUPCAKE) @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Unregistering first keeps repeated start commands from registering the listener twice.
        mSensorManager.unregisterListener(this);
        mAccelerometer = mSensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The Handler is created on the calling thread, so sensor callbacks are delivered on that
        // thread's looper.
        mSensorManager.registerListener(this, mAccelerometer,
                SensorManager.SENSOR_DELAY_UI, new Handler());

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        super.onDestroy();
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    AlberenAdSDK alberenAdSDK;
    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        mAccelLast = mAccelCurrent;
        mAccelCurrent = (float) Math.sqrt(x * x + y * y + z * z);
        float delta = mAccelCurrent - mAccelLast;
        // mAccel keeps 90% of its last value and adds the change in magnitude. For example,
        // resting at 9.8, a reading of 22 gives delta 12.2 and mAccel 12.2, which passes the
        // threshold; a steady next reading decays it to 10.98. The first reading counts as a jump
        // from 0.
        mAccel = mAccel * 0.9f + delta; // perform low-cut filter

        if (mAccel > 11 && isStopShaking && !AlberenConstants.isApplicationSentToBackground(AlberenConstants.appContext)) {
            isStopShaking = false;
            (new Handler()).postDelayed(new Thread() {
                public void run() {
                    alberenAdSDK = new AlberenAdSDK();
                    if (alberenAdSDK.isAdReady(AlberenConstants.onSkakeAdZoneId, AlberenConstants.appContext,
                            "", "mid", null)) {
                        AlberenConstants.strFirstActivityPath ="";
                        Intent intent = new Intent();
                        intent.setClass(AlberenConstants.appContext, DisplayAds.class);
                        intent.putExtra("adLocation", "mid");
                        intent.putExtra("zoneId", "");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    } else {
                        // The flag is restored only when no ad is ready; after an ad launches,
                        // this class leaves it false and further shakes are ignored.
                        isStopShaking = true;
                    }
                }
            }, 100);
        }
    }
}
