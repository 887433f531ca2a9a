/*
 * Abstract base for the com.facebook.ads AdListener interface that declares no members of its own.
 */
package com.drarotor.util;

import com.facebook.ads.AdListener;

public abstract class BaseAdListener implements AdListener {
}
