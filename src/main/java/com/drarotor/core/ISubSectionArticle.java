package com.drarotor.core;

import com.drarotor.core.impl.*;

/**
 * The legacy entity read from the feeds (implemented in com.drarotor.core.impl).
 */
public interface ISubSectionArticle {

    String getTitle();

    String getThumImage();

    String getUrl();

    String getCreateDate();

    String getCreateDateTime();

    String getIsFavorite();

    String getMediumImage();
}
