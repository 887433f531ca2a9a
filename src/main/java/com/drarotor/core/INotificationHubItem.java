package com.drarotor.core;

import com.drarotor.core.impl.*;

/**
 * The legacy entity read from the feeds (implemented in com.drarotor.core.impl).
 */
public interface INotificationHubItem {

    String getType();

    String getTitle();

    String getThumbImage();

    String getKickerImage();

    String getUrl();

    String getWeburl();

    String getCreateDate();

    String getCreateDatetime();

    String getHeader();

    String getSectionName();
}
