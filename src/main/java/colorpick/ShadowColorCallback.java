/*
 * Called by the colour dialog. It applies the picked colour as the shadow colour of Act_Text's
 * preview text.
 */
package colorpick;

import com.talnedor.extra.greeting.acts.Act_Text;

import yuku.ambilwarna.AmbilWarnaDialog;

/** Applies the picked colour to the shadow of Act_Text's preview text. */
public final class ShadowColorCallback implements AmbilWarnaDialog.OnAmbilWarnaListener {
    public final Act_Text activity;

    public ShadowColorCallback(Act_Text activity) {
        this.activity = activity;
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        // The colour is stored as well, so later shadow changes can reuse it.
        activity.shadowColor = color;
        // The activity's current radius and offsets are reapplied, so only the colour changes.
        activity.previewText.setShadowLayer(activity.shadowRadius, activity.shadowOffsetX, activity.shadowOffsetY, color);
    }

    /**
     * Cancelling leaves the current shadow as it was.
     */
    @Override
    public void onCancel(AmbilWarnaDialog dialog) {
    }
}
