// Stand-in for the SSO sign-in SDK (not served): the state of a sign-in request with its data or error message, as the SDK screens observe it.
package com.ralrito.ssosdk.network;

public class ResponseState<T> {
    /** What every request answers here: no sign-in service can be reached. */
    public static final String SERVICE_UNAVAILABLE = "Sign-in service unavailable";

    public final ApiStatus apiStatus;
    public final T data;
    public final String message;

    private ResponseState(ApiStatus apiStatus, T data, String message) {
        this.apiStatus = apiStatus;
        this.data = data;
        this.message = message;
    }

    public static <T> ResponseState<T> loading() {
        return new ResponseState<>(ApiStatus.LOADING, null, null);
    }

    public static <T> ResponseState<T> error(String message) {
        return new ResponseState<>(ApiStatus.ERROR, null, message);
    }

    /** A request that starts and fails because the sign-in service can't be reached. */
    public static <T> void unreachable(androidx.lifecycle.MutableLiveData<ResponseState<T>> state) {
        state.setValue(loading());
        state.setValue(error(SERVICE_UNAVAILABLE));
    }
}
