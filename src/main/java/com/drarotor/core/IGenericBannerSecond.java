package com.drarotor.core;

import com.drarotor.core.impl.*;

/**
 * The legacy entity read from the feeds (implemented in com.drarotor.core.impl).
 */
public interface IGenericBannerSecond {

    boolean is_visible();

    String getBannerlink();

    String getLink();

    String getEvent_name();

    String getBannerimage();
}
