package com.drarotor.core;

import com.drarotor.core.impl.*;

/**
 * The legacy entity read from the feeds (implemented in com.drarotor.core.impl).
 */
public interface IGenericBannerEntity {

    GenericEventCard getDetails();

    String getStatus();

    String getName();

    String getBannerurl();

    String getLivetv();
}
