package com.drarotor.core;

import com.drarotor.core.impl.*;

/**
 * The legacy entity read from the feeds (implemented in com.drarotor.core.impl).
 */
public interface ICurrentscore {

    String getBwlteamname();

    String getBatteamname();

    String getStatus();

    String getCrr();

    String getBatteamruns();

    String getBatteamwkts();

    String getBatteamovers();
}
