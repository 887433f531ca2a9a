package com.drarotor.common

import java.io.IOException

/**
 * Declares an IOException subtype that carries only a message string.
 */
class TokenExpireException(message: String) : IOException(message)
