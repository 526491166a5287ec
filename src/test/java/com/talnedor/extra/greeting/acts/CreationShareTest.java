/*
 * Robolectric tests for the creations list and the share screen it opens. setUp gives each test a
 * folder that holds exactly one JPEG copied from a drawable resource. It also installs a fake
 * image index, Images, under the "media" authority. openShare taps that creation in Act_Creation
 * and follows the intent to Act_Share. It checks that Act_Share added the file to the index. The
 * tests then drive the share, delete and more-apps buttons.
 */
package com.talnedor.extra.greeting.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.GridView;

import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CreationShareTest {
    /**
     * The single creation written in setUp. Its path is expected as the "path" extra, and its
     * deletion is checked.
     */
    private File card;

    /** The device's image index: Act_Share adds the creation when it is not listed yet. */
    public static class Images extends ContentProvider {
        /**
         * A static list that holds every _data path inserted. setUp clears it, because static
         * state carries over from earlier tests.
         */
        static final List<String> paths = new ArrayList<>();
        @Override public boolean onCreate() { return true; }
        /**
         * Each query returns an empty cursor with the requested columns, so any lookup finds
         * nothing. That leads Act_Share to insert the file.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return new MatrixCursor(p); }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Records the file path from the _data column and returns the given Uri with "1" appended.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { paths.add(v.getAsString("_data")); return Uri.withAppendedPath(uri, "1"); }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        Screens.deviceStorage();
        // Registers Images under the authority "media", which MediaStore content Uris use. Content
        // resolver calls made against that authority reach this class.
        Robolectric.buildContentProvider(Images.class).create("media");
        Images.paths.clear();
        File folder = Screens.creations();
        folder.mkdirs();
        for (File old : folder.listFiles()) {
            old.delete();
        }
        card = new File(folder, "1700000000000.jpg");
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.drawable.greeting_card1);
             FileOutputStream out = new FileOutputStream(card)) {
            // Copies the drawable's raw bytes into the card file, so the creation is a real,
            // non-empty image.
            in.transferTo(out);
        }
    }

    private Act_Share openShare() throws Exception {
        Act_Creation creations = Robolectric.buildActivity(Act_Creation.class).setup().get();
        GridView grid = creations.findViewById(R.id.gvCREation1);
        assertEquals(1, grid.getAdapter().getCount());
        // Ads are switched on, so the tap goes through the interstitial path. Screens.nextStarted
        // then polls until the share screen has been started.
        MyAppUniLoaders.adsEnabled = true;
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.creationItem).performClick();
        Intent toShare = Screens.nextStarted(creations);
        assertEquals(Act_Share.class.getName(), toShare.getComponent().getClassName());
        assertEquals(card.getAbsolutePath(), toShare.getStringExtra("path"));
        Act_Share share = Robolectric.buildActivity(Act_Share.class, toShare).setup().get();
        // The creation's path was inserted into the index exactly once, and no other paths were
        // inserted.
        assertEquals(Collections.singletonList(card.getAbsolutePath()), Images.paths);
        return share;
    }

    /** A creation tapped opens Act_Share (after the interstitial), which shares and then deletes it. */
    @Test
    public void creationIsSharedAndDeleted() throws Exception {
        Act_Share share = openShare();
        share.findViewById(R.id.birthday_share1).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream Uri ends with the creation's file name.
        assertEquals("1700000000000.jpg", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());

        share.findViewById(R.id.birthday_delete1).performClick();
        // Confirms the delete dialog. The file must then be gone, a toast shown and the screen
        // finishing.
        Screens.yes();
        assertFalse(card.exists());
        assertEquals("Creation deleted.", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
    }

    /** More apps: online it opens the store page, offline it asks for a connection. */
    @Test
    public void moreAppsNeedsTheNetwork() throws Exception {
        Act_Share share = openShare();
        share.findViewById(R.id.birthday_more1).performClick();
        // Confirms the dialog while the default emulated network is connected. The next started
        // activity is a VIEW intent for the store host.
        Screens.yes();
        Intent store = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("play.google.com", store.getData().getHost());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline. The same tap and confirmation then give the
        // connection toast instead of starting an activity.
        shadowOf(cm).setActiveNetworkInfo(null);
        share.findViewById(R.id.birthday_more1).performClick();
        Screens.yes();
        assertEquals("Please check your data connection...", ShadowToast.getTextOfLatestToast());
    }
}
