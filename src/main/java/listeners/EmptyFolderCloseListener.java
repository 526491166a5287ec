/*
 * Closes the AlertDialog it was built with when tapped, and does nothing else.
 */
package listeners;

import android.app.AlertDialog;
import android.view.View;

/** CLOSE on home's empty-folder dialog. */
public final class EmptyFolderCloseListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public EmptyFolderCloseListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
