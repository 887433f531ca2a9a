/*
 * Extends the sending contract into a two-way connection. It connects to an address, sends and
 * reads request and response objects, reads raw bytes into a buffer, and can be closed. Reading an
 * object may throw JSONException as well as IOException, and may return null.
 */
package com.drarotor.util.fetch2core.server

import org.json.JSONException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.SocketAddress

interface FileSocket : FileSender {

    val inputStream: InputStream

    fun isClosed(): Boolean

    fun close()

    @Throws(IOException::class)
    fun connect(socketAddress: SocketAddress)

    @Throws(IOException::class, JSONException::class)
    fun readRequest(): FileRequest?

    fun getOutputStream(): OutputStream

    @Throws(IOException::class)
    fun read(byteArray: ByteArray, offset: Int, length: Int): Int

    @Throws(IOException::class, JSONException::class)
    fun readResponse(): FileResponse?

    companion object {
        // Shared chunk size in bytes, reachable as FileSocket.BUFFER_SIZE by implementations and
        // callers.
        const val BUFFER_SIZE = 8192
    }
}
