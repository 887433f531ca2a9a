package com.drarotor.core;

import com.drarotor.core.impl.*;

/**
 * The legacy entity read from the feeds (implemented in com.drarotor.core.impl).
 */
public interface IEvent {

    String getEventLink();

    String getName();

    String getEventnameBreif();

    String getEventSummary();
}
