package com.drarotor;

import com.drarotor.network.ErrorCodes;

/**
 * View side of a legacy screen: progress while a request runs, and its failure.
 */
public interface IndiaTodaysBaseView {

    void showProgress();

    void hideProgress();

    void onError(ErrorCodes errorCode, String message);
}
