/*
 * Receives the result of a list-loading task: a non-empty list, or an error code and message.
 */
package com.drarotor.offline.asynctask;

import com.drarotor.network.ErrorCodes;

import java.util.ArrayList;

public interface Callback {

    public void onSucess(ArrayList offlineList);
    public void onError(ErrorCodes errorCode, String msg);

}
