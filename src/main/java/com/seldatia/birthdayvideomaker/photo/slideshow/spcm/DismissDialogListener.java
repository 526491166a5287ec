/*
 * Click listener that closes the given dialog if it is showing. A click on a dialog that is
 * already closed does nothing.
 */
package com.seldatia.birthdayvideomaker.photo.slideshow.spcm;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
