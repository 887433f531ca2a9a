package com.drarotor.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A failed request as ResponseCallback builds it: an HTTP error carries the status code, status
 * message and error body; a call that never got a response carries the Throwable instead.
 * Parcelable, so it can travel in an Intent extra.
 */
public class ApiError implements Parcelable {

    private int statusCode;
    private String message;
    private String errorBody;
    private Throwable throwable;

    public ApiError() {
    }

    protected ApiError(Parcel in) {
        statusCode = in.readInt();
        message = in.readString();
        errorBody = in.readString();
        throwable = (Throwable) in.readSerializable();
    }

    public static final Creator<ApiError> CREATOR = new Creator<ApiError>() {
        @Override
        public ApiError createFromParcel(Parcel in) {
            return new ApiError(in);
        }

        @Override
        public ApiError[] newArray(int size) {
            return new ApiError[size];
        }
    };

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The HTTP status message, or for a failed call the Throwable's message.
     */
    public String getErrorMessage() {
        if (message == null && throwable != null) {
            return throwable.getMessage();
        }
        return message;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setErrorBody(String errorBody) {
        this.errorBody = errorBody;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        dest.writeString(message);
        dest.writeString(errorBody);
        dest.writeSerializable(throwable);
    }
}
