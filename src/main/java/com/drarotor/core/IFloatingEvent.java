package com.drarotor.core;

import com.drarotor.core.impl.*;

/**
 * The legacy entity read from the feeds (implemented in com.drarotor.core.impl).
 */
public interface IFloatingEvent {

    String getStatus();

    String getName();

    String getUrl();

    String getIcon();

    void setStatus(String status);
}
