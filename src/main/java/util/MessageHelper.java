package util;

import android.app.Activity;
import android.widget.Toast;

/** Tells the user a message in a long toast. */
public final class MessageHelper {
    public static void showMessage(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
