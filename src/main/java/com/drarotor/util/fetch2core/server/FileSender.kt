/*
 * Declares how a file transfer sends request objects, response objects and raw byte ranges, each
 * of which may throw IOException.
 */
package com.drarotor.util.fetch2core.server

import java.io.IOException

interface FileSender {
    @Throws(IOException::class)
    fun sendRequest(fileRequest: FileRequest)
    @Throws(IOException::class)
    fun sendResponse(fileResponse: FileResponse)
    @Throws(IOException::class)
    fun write(byteArray: ByteArray, offset: Int, length: Int)
}
