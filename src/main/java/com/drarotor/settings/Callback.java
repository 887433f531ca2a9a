/*
 * Reports a request's outcome: a response string, or an error code and message.
 */
package com.drarotor.settings;

import com.drarotor.network.ErrorCodes;

public interface Callback {
    void onSucess(String response);
    void onError(ErrorCodes errorCodes, String errorMessage);
}
