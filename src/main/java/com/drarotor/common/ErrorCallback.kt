/*
 * Single-method callback interface that hands an ErrorType to its implementer.
 */
package com.drarotor.common

interface ErrorCallback {
    fun onError(type: ErrorType)
}
