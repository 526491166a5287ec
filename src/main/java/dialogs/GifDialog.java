/*
 * Builds a custom dialog on demand: the caller fills the builder's public fields, then show()
 * inflates greeting_gif_dialog, fills the picture, two texts and two buttons, shows it and returns
 * it. Texts and buttons go through one helper that tells buttons apart by view id, so each button
 * gets a click handler that runs its callback's onPositiveClick and then dismisses.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

/** A dialog with a picture, a title, a message and two buttons; each button runs its callback and closes it. */
public final class GifDialog {

    public static final class GifDialogBuilder {
        public final Activity activity;
        public String title, message, negativeButtonText, positiveButtonText;
        /** R.color ids */
        public int titleColor, messageColor, negativeButtonColor, positiveButtonColor;
        /** R.drawable id */
        public int imageResource;
        /**
         * Passed to setCancelable; false by default, so back and outside taps leave the dialog
         * open unless set.
         */
        public boolean cancelable;
        public DialogCallback positiveListener, negativeListener;

        public GifDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public Dialog show() {
            final Dialog dialog = new Dialog(activity);
            // Must precede setContentView; the transparent background lets the layout's own shape
            // show instead of the window's default frame.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(cancelable);
            // Set before the findViewById calls below, which would otherwise find nothing.
            dialog.setContentView(R.layout.greeting_gif_dialog);
            ((ImageView) dialog.findViewById(R.id.gifImageView)).setImageResource(imageResource);
            text(dialog, R.id.gifDialogTitle, title, titleColor, null);
            text(dialog, R.id.gifDialogMessage, message, messageColor, null);
            text(dialog, R.id.negativeBtn, negativeButtonText, negativeButtonColor, negativeListener);
            // The negative button also calls onPositiveClick, on negativeListener, the only method
            // DialogCallback has.
            text(dialog, R.id.positiveBtn, positiveButtonText, positiveButtonColor, positiveListener);
            dialog.show();
            return dialog;
        }

        /** Fills a text; a button gets the colour as its background and closes the dialog after its callback. */
        private void text(final Dialog dialog, int id, String value, int colorId, final DialogCallback callback) {
            TextView view = dialog.findViewById(id);
            view.setText(value);
            boolean button = id == R.id.negativeBtn || id == R.id.positiveBtn;
            // A colour id of 0 keeps the layout's own colour.
            if (colorId != 0) {
                int color = activity.getResources().getColor(colorId);
                // Buttons get the colour as background; title and message get it as text colour.
                if (button) {
                    view.setBackgroundColor(color);
                } else {
                    view.setTextColor(color);
                }
            }
            if (button) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback runs before dismiss; with none set the button only closes
                        // the dialog.
                        if (callback != null) {
                            callback.onPositiveClick();
                        }
                        dialog.dismiss();
                    }
                });
            }
        }
    }
}
