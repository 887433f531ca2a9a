package com.drarotor.common;

/**
 * Base component.
 *
 */
public abstract class BaseComponent {

}
