package com.drarotor.common;

/**
 * Empty class with no members.
 */
public class PlaceholderBase {
}
