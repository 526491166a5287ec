/*
 * Dismisses the AlertDialog it was built with whenever the view it is attached to is clicked;
 * nothing else changes.
 */
package app.reminder.listener;

import android.app.AlertDialog;
import android.view.View;

public final class CloseDialogOnClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public CloseDialogOnClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
