/*
 * Share screen for a finished video: onCreate reads the file path from the intent's EXTRA_TEXT,
 * starts a media scan of it, builds an ExoPlayer and prepares a looping source that starts paused.
 * loadVideoUri turns the path into a MediaStore content URI, or a file URI as fallback, and
 * prepares the player with it. The share icon sends the video through a FileProvider URI, with a
 * Play Store link as the text. The player is released in onStop and rebuilt in onRestart, which
 * starts it playing; the ad banner follows pause, resume and destroy. Back goes to CreationFiles
 * or SecondFiles depending on MyAppUniLoaders.premiumFlag.
 */
package com.almerel.video.slideshow.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.MediaStore.Video.Media;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import app.ads.AdBanners;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import com.google.android.gms.ads.AdView;

public class ShareRect1Files extends Activity {

    /**
     * Must be assigned before loadVideoUri, which sets its visibility and resize mode.
     */
    public SimpleExoPlayerView playerView;

    /**
     * Rebuilt by initPlayer in onCreate and onRestart and released in onStop; a released player
     * cannot be prepared again.
     */
    public SimpleExoPlayer player;
    public String userAgent;
    public DefaultTrackSelector trackSelector;
    public Handler handler;
    public DefaultDataSourceFactory dataSourceFactory;
    public AdaptiveTrackSelection.Factory selectionFactory;
    /**
     * Plain progressive source built by loadVideoUri; onCreate and onRestart wrap it in a
     * LoopingMediaSource and prepare the player again with that.
     */
    public MediaSource mediaSource;
    /**
     * A MediaStore content URI when a row is found or inserted, else a file URI for videoFile.
     */
    public Uri videoUri;

    public File videoFile;
    /**
     * Static, so one meter is shared by every instance; it is passed to both data source
     * factories.
     */
    public static final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    /**
     * shareMessage is filled in onCreate as this prefix followed by the store link.
     */
    public String shareMessage, shareMessagePrefix = "Please click the following link to download the app\n\n";
    public AdView adHelper;
    public String filePath;
    /**
     * Order matters: playerView and userAgent are set and initPlayer runs before loadVideoUri.
     * loadVideoUri reads userAgent for its HTTP factory and calls methods on both playerView and
     * player.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_rect_file);
        // Ad setup is wrapped so a failure there is swallowed and the video screen still opens.
        try {
            boolean adsEnabled = MyAppUniLoaders.adsEnabled;
            adHelper = new AdView(this);
            FrameLayout adContainerView = findViewById(R.id.ad_view_container);
            AdBanners.loadNormalBanner(this,adHelper, adContainerView);
        } catch (Exception e) {

        }
        shareMessage = shareMessagePrefix + "https://play.google.com/store/apps/details?id=" + getPackageName();

        // The caller passes the video path in EXTRA_TEXT; a missing extra makes new File throw
        // NullPointerException and the activity fails to start.
        filePath = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        videoFile = new File(filePath);
        // The scan runs asynchronously and is not awaited, so loadVideoUri below may query
        // MediaStore before the scan has added a row.
        new MediaScannerClient(getApplicationContext(), new File(filePath));
        playerView = (SimpleExoPlayerView) findViewById(R.id.spcmBirth4s44);
        userAgent = Util.getUserAgent(this, getString(R.string.app_name));
        initPlayer();
        playerView.setPlayer(player);
        loadVideoUri();
        // Paused on first show; onRestart starts playback right away instead.
        player.setPlayWhenReady(false);
        // Wrapping in LoopingMediaSource repeats the video endlessly; stop then prepare swaps out
        // the plain source that loadVideoUri just prepared.
        LoopingMediaSource controlledVideoSource = new LoopingMediaSource(mediaSource);
        playerView.setVisibility(View.VISIBLE);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        player.stop();
        player.prepare(controlledVideoSource);
        ((ImageView) findViewById(R.id.spcmBirth4s45)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("video/*");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                // The authority comes from a string resource and must match a provider declared in
                // the manifest whose paths cover videoFile, or getUriForFile throws
                // IllegalArgumentException.
                sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ShareRect1Files.this, getString(R.string.spcminfo1), videoFile));
                startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        });

    }

    /**
     * Runs after onStop released the old player, so a fresh player is built and prepared as in
     * onCreate, but set to play as soon as it is ready.
     */
    @Override
    public final void onRestart() {
        super.onRestart();

        playerView = (SimpleExoPlayerView) findViewById(R.id.spcmBirth4s44);
        userAgent = Util.getUserAgent(this, getString(R.string.app_name));
        initPlayer();
        playerView.setPlayer(player);
        loadVideoUri();
        player.setPlayWhenReady(true);
        LoopingMediaSource controlledVideoSource = new LoopingMediaSource(mediaSource);
        playerView.setVisibility(View.VISIBLE);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        player.stop();
        player.prepare(controlledVideoSource);
    }

    /**
     * Builds a new SimpleExoPlayer with an adaptive track selector and default load control and
     * stores it in player; it does not release any earlier player, which onStop does.
     */
    public final void initPlayer() {
        handler = new Handler();
        selectionFactory = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(this, selectionFactory);
        DefaultLoadControl loadControl = new DefaultLoadControl();
        player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).setLoadControl(loadControl).build();
    }

    /**
     * Resolves videoFile to a MediaStore content URI. It first looks for an existing row with the
     * same DATA path, then inserts a row if the file exists, otherwise plays the file itself.
     */
    public final void loadVideoUri() {
        Context context = getApplicationContext();
        String path = videoFile.getAbsolutePath();
        Cursor cursor =
                context.getContentResolver().query(
                        Media.EXTERNAL_CONTENT_URI,
                        new String[]{
                                Media._ID},
                        Media.DATA + "=? ",
                        new String[]{
                                path},
                        null);
        if ((cursor != null) && cursor.moveToFirst()) {

            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/video/media");
            videoUri = Uri.withAppendedPath(baseUri, "" + id);

        } else if (videoFile.exists()) {

            // Only DATA is set, so the inserted row carries just the file location.
            ContentValues values = new ContentValues();
            values.put(Media.DATA, path);
            try {
            videoUri =
                    context.getContentResolver().insert(
                            Media.EXTERNAL_CONTENT_URI, values);
            } catch (IllegalArgumentException e) {
                // MediaStore of Android 11 on refuses a path; the file itself is played
            }
        } else {
            videoUri = null;
        }
        // No MediaStore row (none found and none could be added): the file itself.
        if (videoUri == null) videoUri = Uri.fromFile(videoFile);
        // Closed after the URI is chosen, whichever branch ran.
        if (cursor != null) {
            cursor.close();
        }
        // DefaultDataSourceFactory reads content and file URIs locally and only uses the HTTP
        // factory, tagged with userAgent, for network URIs.
        dataSourceFactory = new DefaultDataSourceFactory(this, bandwidthMeter, new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter));

        mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory())
                .createMediaSource(MediaItem.fromUri(videoUri));

        // Prepares the plain source at once; onCreate and onRestart then re-prepare with a looping
        // wrapper.
        playerView.setVisibility(View.VISIBLE);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        player.stop();
        player.prepare(mediaSource);

    }

    /**
     * Back never simply pops to the previous screen. It opens CreationFiles when premiumFlag was
     * set by the menu's creation tile, otherwise SecondFiles, clearing activities above the
     * target, then finishes.
     */
    @Override
    @SuppressLint("WrongConstant")
    public final void onBackPressed() {
        Intent intent;
        if(MyAppUniLoaders.premiumFlag)
            intent=new Intent(ShareRect1Files.this,CreationFiles.class);
        else
            intent=new Intent(ShareRect1Files.this, SecondFiles.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Home is consumed without acting, so the up button does nothing on this screen.
            case android.R.id.home:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Releasing frees the player while the screen is hidden; player must not be used again until
     * onRestart builds a new one.
     */
    @Override
    public final void onStop() {
        super.onStop();
        player.release();
    }

    /**
     * Connects to the media scanner on construction, scans the single path once connected and
     * disconnects when that scan completes.
     */
    public final class MediaScannerClient implements
            MediaScannerConnection.MediaScannerConnectionClient {

        public MediaScannerConnection scanner;
        public String scannedPath;

        public MediaScannerClient(Context context, File file) {
            scannedPath = file.getAbsolutePath();
            scanner = new MediaScannerConnection(context, this);
            scanner.connect();
        }

        @Override
        public final void onMediaScannerConnected() {
            // A null MIME type lets the scanner infer the type from the file extension.
            scanner.scanFile(scannedPath, null);
        }

        @Override
        public final void onScanCompleted(String path, Uri uri) {
            scanner.disconnect();
        }
    }

    /**
     * Logs memory, resumes the activity and then the banner; any exception in these steps is
     * swallowed.
     */
    @Override
    public final void onResume() {
        try {
            getApplicationContext();
            boolean adsEnabled = MyAppUniLoaders.adsEnabled;
            MyAppUniLoaders.logMemory();
            super.onResume();
            AdBanners.resumeBanner(adHelper);
        } catch (Exception e) {

        }

    }
    @Override
    public final void onPause() {
        // The banner is paused before the activity pauses, the reverse of the order in onResume.
        AdBanners.pauseBanner(adHelper);
        super.onPause();
    }


    @Override
    public final void onDestroy() {
        // The banner is destroyed before super.onDestroy, while the activity still exists.
        AdBanners.destroyBanner(adHelper);

        super.onDestroy();
    }


}
