package com.drarotor.core;

import com.drarotor.core.impl.*;

/**
 * The legacy entity read from the feeds (implemented in com.drarotor.core.impl).
 */
public interface ISplashContent {

    String getMdpi_url();

    String getHdpi_url();

    String getLdpi_url();

    String getXdpi_url();

    String getXxdpi_url();

    String getXxxdpi_url();

    String getFootersharemsg();
}
