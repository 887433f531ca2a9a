package com.drarotor.core;

import com.drarotor.core.impl.*;

/**
 * The legacy entity read from the feeds (implemented in com.drarotor.core.impl).
 */
public interface IAboutUsItem {

    String getId();

    String getTitle();

    String getWebsite();

    String getThumbimage();

    String getShortDescription();

    String getLongDescription();

    String getWebUrl();
}
