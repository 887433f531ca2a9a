package com.drarotor.common

/**
 * Listener type a paged screen may hold for its list; the screens hold one but call nothing on it
 * yet.
 */
interface MenuItem2
