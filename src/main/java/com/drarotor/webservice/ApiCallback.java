package com.drarotor.webservice;

import com.drarotor.vo.ApiError;

/**
 * Receives either the parsed result of a request or an ApiError.
 */
public abstract class ApiCallback<T> {

    /**
     * Receives only the parsed body, whose fields may still be null.
     */
    public abstract void onSuccess(T result);
    public abstract void onError(ApiError error);


}
