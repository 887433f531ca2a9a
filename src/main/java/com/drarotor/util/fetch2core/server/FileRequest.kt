package com.drarotor.util.fetch2core.server

/**
 * A request message that FileSender sends and FileSocket reads back; nothing in the app builds
 * one or reads a field of it.
 */
class FileRequest
