/*
 * On tap, closes the dialog and opens the system settings page for this app, where the permission
 * can be granted by hand.
 */
package listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/** The settings button of home's microphone-permission dialog: opens this app's details screen. */
public final class PermissionRequestListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public PermissionRequestListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first so it is gone when the user comes back.
        dialog.dismiss();
        // A package: URI carrying this app's package name selects its own details page.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
