/*
 * Holds a ShareData and an Intent together in two final public fields, set once by the
 * constructor.
 */
package com.drarotor.ui.splash;

import android.content.Intent;

import com.drarotor.vo.share.ShareData;

public class ShareRequest {
    public final ShareData shareData;
    public final Intent intent;
    public ShareRequest(ShareData shareData, Intent intent){
        this.shareData = shareData;
        this.intent = intent;
    }
}
