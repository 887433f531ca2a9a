package com.drarotor.ui.podcast.podcastplayer

private val TAG = "PackageValidator"

/**
 * The package name the Android system framework itself uses.
 */
private val ANDROID_PACKAGE = "android"

// Matches whitespace and line breaks
private val whitespaceRegex = "\\s|\\n".toRegex()
