package com.drarotor.util.fetch2;

/**
 * ALL lets a download run on any connection, the only kind the app asks for.
 */
public enum NetworkType {
    ALL
}
