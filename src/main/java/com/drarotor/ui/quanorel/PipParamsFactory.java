/*
 * Returns a fresh PictureInPictureParams.Builder from a static method for callers to configure.
 */
package com.drarotor.ui.quanorel;

import android.app.PictureInPictureParams;

public abstract class PipParamsFactory {
    public static PictureInPictureParams.Builder newPipParamsBuilder() {
        return new PictureInPictureParams.Builder();
    }
}
