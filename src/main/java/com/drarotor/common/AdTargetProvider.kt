package com.drarotor.common

/**
 * Supplies title and subtitle text, both declared as non-null strings.
 */
interface AdTargetProvider {
    fun getTitle(): String
    fun getSubtitle(): String
}
