package com.drarotor.core;

import com.drarotor.core.impl.*;
import java.util.ArrayList;

/**
 * The legacy entity read from the feeds (implemented in com.drarotor.core.impl).
 */
public interface IGenericEventCard {

    ArrayList getState();
}
