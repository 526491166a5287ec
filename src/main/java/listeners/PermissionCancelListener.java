/*
 * Closes the dialog it holds when tapped, leaving the permission as it is.
 */
package listeners;

import android.app.Dialog;
import android.view.View;

/** The dismiss button of home's microphone-permission dialog. */
public final class PermissionCancelListener implements View.OnClickListener {
    public final Dialog dialog;

    public PermissionCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
