/*
 * Click listener that dismisses the dialog it was given whenever the view it is attached to, such
 * as a dialog button, is tapped.
 */
package com.drarotor.ui.magazine.magazinedetail;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final MagazineDetailAdapter adapter;
    final Dialog dialog;

    DismissDialogListener(MagazineDetailAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
