package com.talnedor.extra.greeting.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ActTextTest {

    /** Styles the text, then submit leaves the text bitmap for the editor and closes the screen. */
    @Test
    public void submitHandsTheTextBitmapBack() throws Exception {
        MyAppUniLoaders.debugMode = false;
        MyAppUniLoaders.cachedBitmap = null;
        Act_Text text = Robolectric.buildActivity(Act_Text.class).setup().get();
        ((EditText) text.findViewById(R.id.mainEditText1)).setText("Happy Birthday Anna");
        text.findViewById(R.id.txt3s).performClick();
        text.textSizeSeekBar.setProgress(40);
        text.shadowRadiusSeekBar.setProgress(6);
        TextView preview = text.findViewById(R.id.txtMainText);
        assertEquals("Happy Birthday Anna", preview.getText().toString());
        assertEquals(text.fontTypeface2, preview.getTypeface());
        assertEquals(6f, preview.getShadowRadius(), 0f);
        shadowOf(Looper.getMainLooper()).idle();

        text.findViewById(R.id.quotes_submit1).performClick();
        for (int i = 0; i < 100 && !text.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(text.isFinishing());
        assertTrue(MyAppUniLoaders.debugMode);
        assertNotNull(MyAppUniLoaders.cachedBitmap);
    }

    /** The shadow picker starts from the shadow colour, so OK without a change keeps it. */
    @Test
    public void shadowPickerStartsFromShadowColour() {
        Act_Text text = Robolectric.buildActivity(Act_Text.class).setup().get();
        text.textColor = Color.RED;
        text.findViewById(R.id.quotes_shadow1).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Color.BLACK, text.shadowColor);
        assertEquals(Color.BLACK, text.previewText.getShadowColor());
    }
}
