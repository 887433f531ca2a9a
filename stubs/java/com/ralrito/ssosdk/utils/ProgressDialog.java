// Stand-in for the SSO sign-in SDK (not served): the SDK's blocking progress dialog.
package com.ralrito.ssosdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public final class ProgressDialog {
    private static final ProgressDialog INSTANCE = new ProgressDialog();
    private Dialog dialog;

    private ProgressDialog() {
    }

    public static ProgressDialog getInstance() {
        return INSTANCE;
    }

    public void show(Context context) {
        dismiss();
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(context));
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
