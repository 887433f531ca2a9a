/*
 * Enumerates failure kinds, each carrying a fixed readable label that getMessage returns.
 */
package com.drarotor.common

enum class ErrorType(private val message: String) {
    UNKNOWN_ERROR("Unknown Error"),
    INTERNET_ERROR("Internet Error"),
    REQUEST_TIME_OUT("Request Time Out"),
    API_ERROR("Api error"),
    PAGING_ERROR("Paging error"),
    SERVER_ERROR("Server error"),
    PAGE_CAP_ERROR("Page cap error"),
    /**
     * The semicolon ends the constants so members can follow.
     */
    NO_DATA_ERROR("no data error");

    fun getMessage(): String  = message
}
