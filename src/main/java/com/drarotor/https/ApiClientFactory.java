/*
 * Builds Retrofit service proxies on top of OkHttp clients. buildClient adds a connectivity
 * interceptor and 60-second timeouts, and adds a JSON-header interceptor when requiresAuth is set.
 * buildRetrofit then builds that client, clears any cache and attaches a Gson converter that
 * writes null fields. The connectivity interceptor is added first, so an offline device fails with
 * an IOException before later interceptors run. A 401 response seen by the JSON or authorization
 * interceptor becomes a NotLoggedInException.
 */
package com.drarotor.https;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.util.cookies.PersistentCookieStore;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientFactory {

    private static CookieManager cookieManager = null;

    /**
     * Each call builds a fresh client and Retrofit instance. The requiresAuth flag only decides
     * whether JsonInterceptor is added, and baseUrl goes straight to Retrofit.
     */
    protected static <T> T createService(Class<T> serviceClass, boolean requiresAuth, String baseUrl) {

        Retrofit retrofit = buildRetrofit(baseUrl, buildClient(requiresAuth));
        return retrofit.create(serviceClass);
    }

    @NonNull
    private static OkHttpClient.Builder buildClient(boolean requiresAuth) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new ConnectivityInterceptor());
        // Passing null disables OkHttp's response cache, so the evictAll branch in buildRetrofit
        // finds nothing to clear for clients built here.
        builder.cache(null);
        builder.connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        if (requiresAuth) builder.addInterceptor(new JsonInterceptor());
        return builder;
    }

    /**
     * Creates one process-wide CookieManager on first use, backed by a persistent store on the
     * application instance and accepting cookies from every host. Later calls return that same
     * instance.
     */
    private static CookieHandler getCookieHandler() {
        if (cookieManager == null) {
            cookieManager = new CookieManager(
                    new PersistentCookieStore(DraroTorApplication.getInstance()),
                    CookiePolicy.ACCEPT_ALL
            );
        }
        return cookieManager;
    }

    /**
     * Any exception from Retrofit.Builder, such as a malformed base URL, is printed and null is
     * returned instead of a Retrofit instance.
     */
    private static Retrofit buildRetrofit(String baseUrl, OkHttpClient.Builder client) {
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();

        OkHttpClient okHttpClient = client.build();

        try {
            if (okHttpClient.cache() != null) {
                okHttpClient.cache().evictAll();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            return new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static class ConnectivityInterceptor implements Interceptor {
        @Override
        @NonNull
        public Response intercept(@NonNull Chain chain) throws IOException {
            // The active network is checked on every request, and a null NetworkInfo counts as
            // offline.
            ConnectivityManager connectivityManager = (ConnectivityManager) DraroTorApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            boolean connected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

            okhttp3.Request request = chain.request();
            // addHeader appends rather than replaces, so a request that already carries
            // Cache-Control ends up with two values.
            request = request.newBuilder().addHeader("Cache-Control", "no-cache").build();

            // Throwing IOException lets OkHttp report the failure through the caller's normal
            // error path without touching the network.
            if (!connected) {
                throw new IOException("No internet connection");
            }

            return chain.proceed(request);
        }
    }

    private static class JsonInterceptor implements Interceptor {
        @Override
        @NonNull
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request original = chain.request();
            Request.Builder requestBuilder = original.newBuilder();
            // header() replaces any existing Accept and Content-Type values, while the
            // Cache-Control line below appends.
            requestBuilder.header("Accept", "application/json");
            requestBuilder.header("Content-Type", "application/json");
            requestBuilder.addHeader("Cache-Control", "no-cache");
            // Keeps the original method and body, so only the headers change.
            requestBuilder.method(original.method(), original.body());

            Request request = requestBuilder.build();
            Response response = chain.proceed(request);

            // 401: not logged in
            if (response.code() == 401) {
                // Because this exception extends IOException, callers receive it as an ordinary
                // call failure instead of the 401 response.
                throw new NotLoggedInException();
            }

            return response;
        }
    }

    @SuppressWarnings("WeakerAccess")
    static class NotLoggedInException extends IOException {
        NotLoggedInException() {
            super("Not logged-in");
        }
    }

    /**
     * An interceptor for Retrofit calls which will take
     * care of Authorization header.
     */
    private static class AuthInterceptor implements Interceptor {

        // The authentication header to be used
        private final String authHeader;

        public AuthInterceptor(String email, String password) {
            // The Basic credential value is encoded once, at construction, and reused for every
            // request.
            authHeader = Credentials.basic(email, password);
        }

        @Override
        @NonNull
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request original = chain.request();

            Request.Builder requestBuilder = original.newBuilder();
            requestBuilder.header("Accept", "application/json");
            requestBuilder.header("Content-Type", "application/json");
            requestBuilder.addHeader("Cache-Control", "no-cache");
            // Replaces any Authorization header the caller set with the stored Basic credentials.
            requestBuilder.header("Authorization", authHeader);
            requestBuilder.method(original.method(), original.body());

            Request request = requestBuilder.build();
            Response response = chain.proceed(request);

            // 401: not logged in
            if (response.code() == 401) {
                throw new NotLoggedInException();
            }

            return response;
        }
    }
}
