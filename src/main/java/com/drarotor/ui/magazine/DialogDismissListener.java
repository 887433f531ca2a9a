/*
 * Click handler that dismisses the dialog it was built with; MagazineAdapter puts it on the cancel
 * button of its login dialog.
 */
package com.drarotor.ui.magazine;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final MagazineAdapter adapter;

    final Dialog dialog;

    DialogDismissListener(final MagazineAdapter adapter, final Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
