/*
 * Robolectric tests for the frame, cake and card editors and their static save helpers. openEditor
 * taps grid position 1 on a select screen and builds the editor from the intent that was started.
 * pickPhoto answers the gallery chooser with a raw drawable served through the content resolver.
 * saveAndShare confirms the save and waits for the share screen. It checks that the file sits in
 * the creations folder. Later tests check sticker removal, save failure when the folder path is
 * blocked by a file, and cropping of the saved bitmap.
 */
package com.talnedor.extra.greeting.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    @Before
    public void setUp() {
        Screens.deviceStorage();
        // Both photo bitmaps are static and would survive from an earlier test. They are cleared
        // so that the "first select image" toasts can appear.
        Act_Editor_Frame.galleryBitmap = null;
        Act_Editor_Cake.photoBitmap = null;
    }

    /** Opens the editor the way its select screen does, with the tapped grid position. */
    static <T extends Activity> T openEditor(Class<? extends Activity> select, int gridId, Class<T> editor) throws Exception {
        Activity screen = Robolectric.buildActivity(select).setup().get();
        ((GridView) screen.findViewById(gridId)).performItemClick(null, 1, 1);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(editor.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(editor, intent).setup().get();
        // Lets work the editor posted during setup finish before the test touches its views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The gallery button's chooser answered with a picture. */
    static void pickPhoto(Activity editor) {
        editor.findViewById(R.id.birthday_gallery1).performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // Makes the shadow content resolver return the drawable's bytes when the editor opens this
        // Uri.
        shadowOf(editor.getContentResolver()).registerInputStream(picture,
                editor.getResources().openRawResource(R.drawable.greeting_card1));
        // Delivers RESULT_OK with the picture Uri to the editor, as if the chooser had returned.
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
    }

    /** Save, Yes, and the share screen the interstitial's pending action opens. */
    static Intent saveAndShare(Activity editor) throws Exception {
        editor.findViewById(R.id.birthday_save1).performClick();
        // Yes confirms the save. The share screen starts later, so nextStarted polls for it.
        Screens.yes();
        Intent share = Screens.nextStarted(editor);
        assertEquals(Act_Share.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("path"));
        assertEquals(Screens.creations(), saved.getParentFile());
        // The saved file must be a non-empty JPEG. The check uses the file name extension and the
        // file length.
        assertTrue(saved.getName().endsWith(".jpg") && saved.length() > 0);
        return share;
    }

    /** Frame: photo, flip, drag, a sticker from the picker, save, then the share screen. */
    @Test
    public void frameEditorSavesAndShares() throws Exception {
        Act_Editor_Frame editor = openEditor(Act_Select_Frame.class, R.id.frameGvNoInterNet, Act_Editor_Frame.class);
        editor.findViewById(R.id.birthday_flip1).performClick();
        // Flip before any photo is chosen only shows this toast.
        assertEquals("First select image from gallery ??", ShadowToast.getTextOfLatestToast());

        pickPhoto(editor);
        Bitmap picked = Act_Editor_Frame.galleryBitmap;
        assertNotNull(picked);
        editor.findViewById(R.id.birthday_flip1).performClick();
        // Flipping replaces galleryBitmap with a different object rather than changing the picked
        // one in place.
        assertNotSame(picked, Act_Editor_Frame.galleryBitmap);

        ImageView photo = editor.findViewById(R.id.photoGalleryPic);
        float[] before = new float[9];
        photo.getImageMatrix().getValues(before);
        // A press at (10, 10) and a move to (30, 40) should move the image matrix by dx 20 and dy
        // 30.
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 30, 40, 0));
        float[] after = new float[9];
        photo.getImageMatrix().getValues(after);
        assertEquals(20, after[Matrix.MTRANS_X] - before[Matrix.MTRANS_X], 0.01);
        assertEquals(30, after[Matrix.MTRANS_Y] - before[Matrix.MTRANS_Y], 0.01);

        editor.findViewById(R.id.birthday_sticker1).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        GridView stickers = picker.findViewById(R.id.frameGvSticker);
        // Clicking the sticker cell at position 1 should add one child to the sticker layer and
        // close the picker.
        stickers.getAdapter().getView(1, null, stickers).performClick();
        assertEquals(1, ((FrameLayout) editor.findViewById(R.id.photoStickerFrame1)).getChildCount());
        assertFalse(picker.isShowing());

        saveAndShare(editor);
    }

    /** Cake: the save's callback is the interstitial's pending action, so the share screen opens. */
    @Test
    public void cakeEditorOpensShareAfterSave() throws Exception {
        Act_Editor_Cake editor = openEditor(Act_Select_Cake.class, R.id.frameGvNoInterNet, Act_Editor_Cake.class);
        editor.findViewById(R.id.birthday_save1).performClick();
        assertEquals("First Select Image From Gallery??", ShadowToast.getTextOfLatestToast());
        pickPhoto(editor);
        saveAndShare(editor);
    }

    /** Card: saving opens the share screen too (through CardShareActionOne). */
    @Test
    public void cardEditorOpensShareAfterSave() throws Exception {
        Act_Editor_Card editor = openEditor(Act_Select_Card.class, R.id.frameGvNoInterNet, Act_Editor_Card.class);
        saveAndShare(editor);
    }

    /** A sticker's delete handle (its top left corner) removes it; a touch off it is left to the photo. */
    @Test
    public void stickerDeleteHandleRemovesIt() throws Exception {
        Act_Editor_Cake editor = openEditor(Act_Select_Cake.class, R.id.frameGvNoInterNet, Act_Editor_Cake.class);
        editor.findViewById(R.id.birthday_sticker1).performClick();
        GridView stickers = ShadowDialog.getLatestDialog().findViewById(R.id.frameGvSticker);
        stickers.getAdapter().getView(0, null, stickers).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout layer = editor.findViewById(R.id.photoStickerFrame1);
        View sticker = layer.getChildAt(0);
        // A press at (1, 1) returns false, so the sticker does not consume it and the touch is
        // left to the photo.
        assertFalse(sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        // The delete touch goes at ((width − 64) / 2, (height − 64) / 2). For example, a 200 × 160
        // sticker gives (68, 48). That press returns true and empties both the layer and
        // stickerViews.
        float left = (sticker.getWidth() - 64) / 2f, top = (sticker.getHeight() - 64) / 2f;
        assertTrue(sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, left, top, 0)));
        assertEquals(0, layer.getChildCount());
        assertTrue(editor.stickerViews.isEmpty());
    }

    /** A picture folder that cannot be written: each save gives the empty path that its screen reports as a failure. */
    @Test
    public void aSaveThatCannotWriteGivesNoPath() throws Exception {
        Path root = Paths.get("target", "greeting-blocked").toAbsolutePath();
        // A regular file is created at the creations folder's path, so that no folder can exist
        // there.
        File blocked = root.resolve("Pictures/spcmBirthdayFiveNine").toFile();
        blocked.getParentFile().mkdirs();
        blocked.createNewFile();
        // Only the public directory moves to the blocked root. The save helpers below look for the
        // creations folder there.
        ShadowEnvironment.setExternalStoragePublicDirectory(root);
        // Each save helper is static and is called on a plain instance made with new, not through
        // Robolectric. Each helper is expected to return "" when it cannot write.
        assertEquals("", Act_Editor_Frame.saveCroppedPhoto(new Act_Editor_Frame()));
        assertEquals("", Act_Editor_Cake.saveCakePhoto(new Act_Editor_Cake()));
        assertEquals("", Act_Editor_Card.saveBitmap(new Act_Editor_Card()));
        assertEquals("", Act_Select_Greeting.saveGreetingImage(new Act_Select_Greeting()));
        assertEquals("", Act_Select_Sticker.saveStickerImage(new Act_Select_Sticker()));
        assertEquals("", Act_Select_Emoji.saveEmojiImage(new Act_Select_Emoji()));
    }

    /** The saved picture is cropped to its content, last row and column included. */
    @Test
    public void saveCropsToTheContent() {
        Act_Editor_Frame frame = new Act_Editor_Frame();
        // An empty 10 × 10 bitmap with red pixels at (2, 3) and (5, 7). The crop should span x
        // 2..5 (width 4) and y 3..7 (height 5), with both end pixels included.
        frame.savedBitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        frame.savedBitmap.setPixel(2, 3, Color.RED);
        frame.savedBitmap.setPixel(5, 7, Color.RED);
        Bitmap saved = BitmapFactory.decodeFile(Act_Editor_Frame.saveCroppedPhoto(frame));
        assertEquals(4, saved.getWidth());
        assertEquals(5, saved.getHeight());
    }
}
