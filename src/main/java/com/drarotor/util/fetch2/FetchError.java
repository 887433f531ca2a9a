package com.drarotor.util.fetch2;

/**
 * Why a download failed; NONE while it has not.
 */
public enum FetchError {
    NONE,
    /** The server answered with a status outside 2xx. */
    HTTP_ERROR,
    /** The connection broke or the file could not be written. */
    IO_ERROR
}
