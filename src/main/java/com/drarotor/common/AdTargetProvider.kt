package com.drarotor.common

/**
 * Supplies the API and sign-on base URLs, both declared as non-null strings.
 */
interface AdTargetProvider {
    fun getBaseUrl(): String
    fun getSsoBaseUrl(): String
}
