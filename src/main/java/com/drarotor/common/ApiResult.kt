/*
 * Wraps an API call's outcome as loading, a success holding a payload, or an error with a type, a
 * message and a status code.
 */
package com.drarotor.common

sealed class ApiResult<out T> {

    /**
     * Typed as ApiResult<Nothing>, so with the out variance it fits any ApiResult<T>.
     */
    object Loading: ApiResult<Nothing>()

    data class Success<out T>(private val response: T): ApiResult<T>() {
        fun getPayload(): T {
            return response
        }
    }

    data class Error(private val errorType: ErrorType,
                     private val error: String = "",
                     private val httpCode: Int = 0): ApiResult<Nothing>() {
        fun getErrorMessage() = this.error
        fun getType() = this.errorType
        fun getStatusCode() = this.httpCode
    }

}
