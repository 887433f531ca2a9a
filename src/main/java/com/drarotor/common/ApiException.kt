/*
 * Declares an IOException subtype that carries only a message string.
 */
package com.drarotor.common

import java.io.IOException

class ApiException(message: String) : IOException(message)
