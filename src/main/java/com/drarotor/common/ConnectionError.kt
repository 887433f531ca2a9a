/*
 * Declares a SocketException subtype, hence an IOException, carrying just a message.
 */
package com.drarotor.common

import java.net.SocketException

class ConnectionError(message: String) : SocketException(message)
