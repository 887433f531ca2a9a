/*
 * Declares an Exception subtype, not an IOException, whose message may be null.
 */
package com.drarotor.common

class OtherError(message: String?) : Exception(message)
