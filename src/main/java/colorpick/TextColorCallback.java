/*
 * Called by the colour dialog. It sets the picked colour on Act_Text's preview text.
 */
package colorpick;

import com.talnedor.extra.greeting.acts.Act_Text;

import yuku.ambilwarna.AmbilWarnaDialog;

/** Applies the picked colour to Act_Text's preview text. */
public final class TextColorCallback implements AmbilWarnaDialog.OnAmbilWarnaListener {
    public final Act_Text activity;

    public TextColorCallback(Act_Text activity) {
        this.activity = activity;
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        // The activity keeps the colour for later use, beyond showing it in the preview.
        activity.textColor = color;
        activity.previewText.setTextColor(color);
    }

    /**
     * Cancelling keeps the previous colour.
     */
    @Override
    public void onCancel(AmbilWarnaDialog dialog) {
    }
}
