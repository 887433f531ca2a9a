package com.drarotor.webservice;

import com.drarotor.common.AppLogger;
import com.drarotor.vo.ApiError;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapts Retrofit's Callback so subclasses see either a successful Response or an ApiError.
 */
public abstract class ResponseCallback<T> implements Callback<T> {
    private static final String TAG = "c";

    public abstract void onSuccessResponse(Response<T> response);

    public abstract void onApiError(ApiError apiError);

    /**
     * Reads the whole error body. It returns null if reading fails, and the body can be read only
     * once.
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

    @Override
    public final void onResponse(Call<T> response, Response<T> victoryResponse) {
        if (victoryResponse.isSuccessful()) {
            onSuccessResponse(victoryResponse);
        } else {
            ApiError apiError = new ApiError();
            apiError.setStatusCode(victoryResponse.code());
            apiError.setMessage(victoryResponse.message());
            if(victoryResponse.errorBody() != null) {
                AppLogger.logError("IT Response:::" + victoryResponse.errorBody());
                apiError.setErrorBody(parseErrorBody(victoryResponse.errorBody()));
            }
            onApiError(apiError);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        AppLogger.logError("ApiFailure other than 400 errors:::" + t.getMessage()+"\n"+t);
        ApiError apiError = new ApiError();
        apiError.setThrowable(t);
        onApiError(apiError);
    }
}
