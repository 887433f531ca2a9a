/*
 * Declares a 30-second timeout constant visible only within this file.
 */
package com.drarotor.util.di

private const val timeoutSeconds = 30L
