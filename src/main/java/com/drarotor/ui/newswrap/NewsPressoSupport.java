/*
 * An empty abstract class with no members of its own.
 */
package com.drarotor.ui.newswrap;

public abstract class NewsPressoSupport {
}
