package com.drarotor.core;

import com.drarotor.core.impl.*;
import java.util.List;

/**
 * The legacy entity read from the feeds (implemented in com.drarotor.core.impl).
 */
public interface ILivetvEntityV2 {

    String getLiveStreamIT();

    String getAndroid();

    String getIpad();

    String getPlaybook();

    String getMp4sream();

    String getType();

    String getIphone();

    String getBb();

    String getWp7();

    List getChannels();
}
