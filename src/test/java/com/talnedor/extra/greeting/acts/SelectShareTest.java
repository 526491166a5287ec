/*
 * Robolectric tests for sharing from the greeting and emoji select screens. shareFromGrid taps
 * grid position 1, presses the preview dialog's positive button and waits for the started intent.
 * The tests check the chooser, the FileProvider Uri and the written file. For the emoji, they
 * check that the file is a PNG.
 */
package com.talnedor.extra.greeting.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;

import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class SelectShareTest {

    @Before
    public void setUp() {
        Screens.deviceStorage();
    }

    private static Intent shareFromGrid(android.app.Activity screen) throws Exception {
        GridView grid = screen.findViewById(R.id.frameGvNoInterNet);
        // Clicking position 1 opens a preview dialog rather than starting an activity. Its
        // positive button then leads to the chooser.
        grid.performItemClick(null, 1, 1);
        Dialog preview = ShadowDialog.getLatestDialog();
        preview.findViewById(R.id.positiveBtn).performClick();
        return Screens.nextStarted(screen);
    }

    /** A greeting's SHARE writes Greeting1.jpg and shares it through the FileProvider. */
    @Test
    public void greetingIsWrittenAndShared() throws Exception {
        Act_Select_Greeting screen = Robolectric.buildActivity(Act_Select_Greeting.class).setup().get();
        Intent chooser = shareFromGrid(screen);

        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The Uri authority must match the string resource spcminfo1, the authority the share Uri
        // is built with.
        assertEquals(screen.getString(R.string.spcminfo1), stream.getAuthority());
        assertTrue(stream.getPath().endsWith("spcmBirthdayFiveNine/Greeting1.jpg"));
        // The shared Uri must point at a file that was actually written, not just named.
        assertTrue(new File(Screens.creations(), "Greeting1.jpg").length() > 0);
    }

    /** Emoji1.png is written as a PNG, so the emoji keeps its transparent background. */
    @Test
    public void emojiIsWrittenAsPng() throws Exception {
        shareFromGrid(Robolectric.buildActivity(Act_Select_Emoji.class).setup().get());
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(new File(Screens.creations(), "Emoji1.png"))) {
            // Reads the first four bytes of the file. The read must return all four.
            assertEquals(4, in.read(head));
        }
        // A PNG signature carries the ASCII letters "PNG" in bytes 1 to 3, so the emoji was
        // encoded as PNG and not as JPEG.
        assertEquals("PNG", new String(head, 1, 3, "US-ASCII"));
    }
}
