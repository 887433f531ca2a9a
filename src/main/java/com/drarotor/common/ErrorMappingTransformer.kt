/*
 * Converts a failing ApiResult stream into one that emits a single ApiResult.Error and then
 * completes, so subscribers get a value rather than onError. apply installs onErrorResumeNext,
 * whose handler prints the stack trace and maps the throwable by its class.
 */
package com.drarotor.common

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.functions.Function
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import com.squareup.moshi.JsonEncodingException

class ErrorMappingTransformer<T>(private val apiTag: String = ""): ObservableTransformer<ApiResult<T>, ApiResult<T>> {

    private fun resumeWithError(e: Throwable): ObservableSource<ApiResult<T>> {
        e.printStackTrace()
        return Observable.just(e.mapError())
    }

    private fun Throwable.mapError(): ApiResult<T> {
        // JSON encoding failures and unmatched exceptions both become UNKNOWN_ERROR; only
        // NoInternetException puts its own localized message in the error instead of apiTag.
        return when(this) {
            is JsonEncodingException -> ApiResult.Error(ErrorType.UNKNOWN_ERROR, apiTag)
            is UnknownHostException -> ApiResult.Error(ErrorType.INTERNET_ERROR, apiTag)
            is SocketTimeoutException -> ApiResult.Error(ErrorType.REQUEST_TIME_OUT, apiTag)
            is NoInternetException -> ApiResult.Error(ErrorType.INTERNET_ERROR, localizedMessage!!)
            else -> ApiResult.Error(ErrorType.UNKNOWN_ERROR, apiTag)
        }
    }

    override fun apply(upstream: Observable<ApiResult<T>>): ObservableSource<ApiResult<T>> =
        upstream.onErrorResumeNext(Function<Throwable, ObservableSource<ApiResult<T>>> { resumeWithError(it) })
}
