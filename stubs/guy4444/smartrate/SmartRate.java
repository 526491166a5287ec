// Stand-in for the SmartRate library's rating dialog: a plain dialog whose continue button opens the app's store page.
package guy4444.smartrate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

public final class SmartRate {
    public static void Rate(final Activity activity, String title, String content, String continueText,
                            String playText, String clickHere, String cancel, String thanks, int color, int starsThreshold) {
        final Uri store = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        new AlertDialog.Builder(activity).setTitle(title).setMessage(content + "\n\n" + playText)
                .setPositiveButton(continueText, (d, w) -> activity.startActivity(new Intent(Intent.ACTION_VIEW, store)))
                .setNegativeButton(cancel, null).show();
    }
}
