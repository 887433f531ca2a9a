/*
 * Adapts Retrofit's Callback into two outcomes: successful responses go to onSuccessResponse, and
 * HTTP errors or transport failures are packed into an ApiError for onApiError.
 */
package com.drarotor.webservice;

import com.drarotor.common.AppLogger;
import com.drarotor.vo.ApiError;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResponseCallback<T> implements Callback<T> {
    private static final String TAG = "c";

    public abstract void onSuccessResponse(Response<T> response);

    public abstract void onApiError(ApiError apiError);

    /**
     * Reads the error body once through string(), which consumes it; returns null if reading
     * throws.
     */
    private String parseErrorBody(ResponseBody body) {
        String jsonResponse = null;
        try {
            jsonResponse = body.string();
            AppLogger.logError("Json Error response:::" + jsonResponse);
        } catch (IOException e) {
            AppLogger.logErrorSafe(TAG, e.getMessage(), e);
        }
        return jsonResponse;
    }

    /**
     * Final so subclasses cannot change the split; isSuccessful covers codes 200 to 299, e.g. a
     * 404 becomes an ApiError with its code and message.
     */
    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccessResponse(response);
        } else {
            ApiError apiError = new ApiError();
            apiError.setStatusCode(response.code());
            apiError.setMessage(response.message());
            if(response.errorBody() != null) {
                AppLogger.logError("IT Response:::" + response.errorBody());
                apiError.setErrorBody(parseErrorBody(response.errorBody()));
            }
            onApiError(apiError);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Reached for network or conversion failures that leave no HTTP response, so only the
        // throwable is set on the error.
        AppLogger.logError("ApiFailure other than 400 errors:::" + t.getMessage()+"\n"+t);
        ApiError apiError = new ApiError();
        apiError.setThrowable(t);
        onApiError(apiError);
    }
}
