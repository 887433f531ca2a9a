package com.drarotor.network;

import android.content.Context;

import com.drarotor.application.DraroTorApplication;

/**
 * Entry to the legacy network layer: the application context and the one network client.
 */
public class AppLib {

    private static AppLib instance;
    private final INetworkClient networkClient = new XmlNetworkClient();

    public static synchronized AppLib getInstance() {
        if (instance == null) {
            instance = new AppLib();
        }
        return instance;
    }

    public static Context getContext() {
        return DraroTorApplication.getInstance();
    }

    public INetworkClient getNetworkClient() {
        return networkClient;
    }
}
