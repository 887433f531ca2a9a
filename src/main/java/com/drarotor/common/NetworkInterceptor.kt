/*
 * OkHttp interceptor that rejects a request before it is sent when the device reports no usable
 * connection, and otherwise forwards it unchanged down the chain. Each call checks connectivity
 * twice, through the legacy active NetworkInfo and through the active network's capabilities.
 * Socket and I/O failures from the rest of the chain are rethrown as the app's own exception
 * types.
 */
package com.drarotor.common

import android.content.Context
import android.content.Context.CONNECTIVITY_SERVICE
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresApi
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class NetworkInterceptor @Inject constructor(
    context: Context
) : Interceptor {

    /**
     * Keeps the application context, so the interceptor does not hold on to a shorter-lived
     * injected context.
     */
    private val applicationContext = context.applicationContext

    /**
     * Re-queried on every read, and true only for Wi-Fi or cellular transport, so a network
     * reporting only Ethernet counts as unavailable.
     */
    private val isNetworkAvailable: Boolean
        get() {
            val connectivityManager =
                applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            return connectivityManager.hasNetworkTransport()
        }

    /**
     * Returns false when there is no active NetworkInfo or it is not connected, and also treats a
     * NullPointerException as disconnected.
     */
    private fun isConnected(context: Context): Boolean {
        try {
            val connectivityManager = context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            return activeNetworkInfo != null && activeNetworkInfo.isConnected
        } catch (e: NullPointerException) {
            e.printStackTrace()
            return false
        }

    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun ConnectivityManager.hasNetworkTransport(): Boolean {
        return getNetworkCapabilities(activeNetwork)
            ?.run {
                hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            }
            ?: false
    }

    @Suppress("DEPRECATION")
    private fun ConnectivityManager.isLegacyConnected(): Boolean {
        return activeNetworkInfo
            ?.run {
                type == ConnectivityManager.TYPE_WIFI ||
                type == ConnectivityManager.TYPE_MOBILE
            }
            ?: false
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        // Because of short-circuiting, the capabilities check runs only if the legacy check
        // passes. Failing either check throws before chain.proceed, so nothing reaches the server.
        if (!isConnected(applicationContext) || !isNetworkAvailable)
            throw NoInternetException("Make sure you have an active data connection")

        try {
            val originalRequest = chain.request()

            val requestBuilder = originalRequest.newBuilder()

            val request = requestBuilder.build()
            return chain.proceed(request)
        } catch (ex: SocketTimeoutException) {
            // These specific catches must stay ahead of SocketException and IOException, their
            // supertypes, or timeouts and refused connections would fall into those broader
            // handlers. A null message becomes the text "null".
            throw NoInternetException("" + ex.localizedMessage)
        } catch (ex: ConnectException) {
            throw ConnectionError("" + ex.localizedMessage)
        } catch (ex: SocketException) {
            throw ConnectionError("" + ex.localizedMessage)
        } catch (ex: IOException) {
            throw ApiException("" + ex.localizedMessage)
        }
    }

}
