/*
 * Host activity that starts a share flow from intent extras. It needs a "data" ShareData and a
 * non-empty "deeplink", posts the share 500 ms after creation, and finishes itself when the share
 * is dismissed or anything throws.
 */
package com.drarotor.util;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.drarotor.vo.share.ShareData;

public class ShareBackgroundActivity extends AppCompatActivity {

    private Handler handler;
    private Runnable runnable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            if(getIntent() != null && getIntent().hasExtra("data")){
                final ShareData shareData = getIntent().getParcelableExtra("data");
                String deeplink = null;
                if(getIntent().hasExtra("deeplink")){
                    deeplink = getIntent().getStringExtra("deeplink");
                }
                // Without a deeplink there is nothing to share, so the activity finishes at once.
                if(!TextUtils.isEmpty(deeplink)){
                    final String deepLink = deeplink;
                    this.runnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ShareHelper.shareWithCallback(ShareBackgroundActivity.this, shareData, deepLink, new DismissListener() {
                                    @Override
                                    public void onDismiss() {

                                        finish();
                                    }
                                });
                            }catch (Exception e){
                                finish();
                            }
                        }
                    };

                    // The Handler is bound to the creating thread's looper, and onDestroy cancels
                    // the delayed post so a share never starts after the activity is gone.
                    handler = new Handler();
                    handler.postDelayed(runnable, 500);
                }else{
                    finish();
                }


            }
        }catch (Exception e){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if(handler != null && runnable != null){
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }
}
