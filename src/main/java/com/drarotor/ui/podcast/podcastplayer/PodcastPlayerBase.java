/*
 * Empty abstract base type that declares no fields or methods.
 */
package com.drarotor.ui.podcast.podcastplayer;

public abstract class PodcastPlayerBase {}
