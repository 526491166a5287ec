/*
 * Robolectric tests for the text screen, Act_Text. The first test goes from the frame editor into
 * Act_Text, styles and submits text, then resumes the editor and checks that it now holds one
 * sticker. The handoff goes through the static flag MyAppUniLoaders.textStickerPending, so the
 * test clears it first and checks it is false at the end. The second test checks the starting
 * colour of the shadow picker.
 */
package com.talnedor.extra.greeting.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ActTextTest {

    /** From the frame editor: style the text, submit, and the editor shows it as a new sticker. */
    @Test
    public void textComesBackToTheEditorAsASticker() throws Exception {
        Screens.deviceStorage();
        // The flag is static and outlives a single test, so it is cleared before the editor
        // starts. The last assertion then shows that the editor cleared it again after taking the
        // sticker.
        MyAppUniLoaders.textStickerPending = false;
        ActivityController<Act_Editor_Frame> editor = Robolectric.buildActivity(Act_Editor_Frame.class).setup();
        editor.get().findViewById(R.id.birthday_text1).performClick();
        Intent toText = shadowOf(editor.get()).getNextStartedActivity();
        assertEquals(Act_Text.class.getName(), toText.getComponent().getClassName());
        editor.pause();

        Act_Text text = Robolectric.buildActivity(Act_Text.class, toText).setup().get();
        ((EditText) text.findViewById(R.id.mainEditText1)).setText("Happy Birthday Anna");
        text.findViewById(R.id.txt3s).performClick();
        text.textSizeSeekBar.setProgress(40);
        text.shadowRadiusSeekBar.setProgress(6);
        TextView preview = text.findViewById(R.id.txtMainText);
        assertEquals("Happy Birthday Anna", preview.getText().toString());
        assertEquals(text.fontTypeface2, preview.getTypeface());
        // getTextSize() returns pixels, and dividing by scaledDensity turns that back into sp.
        // With the seek bar at 40, the preview should read about 40 sp, within 0.01.
        assertEquals(40f, preview.getTextSize() / text.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        assertEquals(6f, preview.getShadowRadius(), 0f);
        // Drains work posted to the main looper so that it has run before submit is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        text.findViewById(R.id.quotes_submit1).performClick();
        // Screens.idleUntil drains the looper and sleeps 20 ms per round, for at most 1000 rounds.
        // It stops early once the text screen is finishing and fails if that never happens.
        Screens.idleUntil(text::isFinishing);

        editor.resume();
        FrameLayout stickers = editor.get().findViewById(R.id.photoStickerFrame1);
        assertEquals(1, stickers.getChildCount());
        assertFalse(MyAppUniLoaders.textStickerPending);
    }

    /** The shadow picker starts from the shadow colour, so OK without a change keeps it. */
    @Test
    public void shadowPickerStartsFromShadowColour() {
        Act_Text text = Robolectric.buildActivity(Act_Text.class).setup().get();
        // The text colour is set to red, so a picker that started from the text colour would give
        // red. The test expects the shadow to stay black.
        text.textColor = Color.RED;
        text.findViewById(R.id.quotes_shadow1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Color.BLACK, text.shadowColor);
        assertEquals(Color.BLACK, text.previewText.getShadowColor());
    }
}
