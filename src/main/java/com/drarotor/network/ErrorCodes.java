package com.drarotor.network;

/**
 * Why a legacy network request failed: no connection, or anything else (HTTP error, unreadable answer).
 */
public enum ErrorCodes {
    NO_NETWORK,
    UNKOWNN_ERROR
}
