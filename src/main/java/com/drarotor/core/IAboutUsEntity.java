package com.drarotor.core;

import com.drarotor.core.IAboutUsItem;
import com.drarotor.core.impl.*;

/**
 * The legacy entity read from the feeds (implemented in com.drarotor.core.impl).
 */
public interface IAboutUsEntity {

    IAboutUsItem getAboutUsItem();
}
