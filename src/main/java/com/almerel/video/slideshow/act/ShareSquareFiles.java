/*
 * Plays a saved slideshow video in a loop and lets the user share it. The path arrives in the
 * starting intent's EXTRA_TEXT, and onCreate hands the file to the media scanner. It then builds a
 * player with initPlayer, resolves the file to a media URI in playVideo, and prepares the player
 * again with a looping source. onStop releases the player and onRestart rebuilds it in the same
 * order, so initPlayer must run before playVideo, which stops and prepares the player field. Right
 * after a save, a success popup shows over a paused player; otherwise, when a network is reported,
 * a native ad is loaded into a placeholder.
 */
package com.almerel.video.slideshow.act;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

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

import callbacks.AdVideoCallbacks;
import listeners.SuccessPopupListener;

import u6.q3_2;

import w7.rz;
import w7.yp;
import w7.z50;

import java.io.File;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;

public class ShareSquareFiles extends Activity implements View.OnClickListener {

    /**
     * Shared by every instance; playVideo passes it to both the local and the HTTP data source
     * factories it builds.
     */
    public static final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

    public SimpleExoPlayerView playerView;
    public SimpleExoPlayer player;
    /**
     * Holds the track selector made in initPlayer, which replaces it on each call.
     */
    public DefaultTrackSelector dataSourceFactory;
    public AdaptiveTrackSelection.Factory cacheFactory;
    /**
     * Holds the DefaultDataSourceFactory that playVideo creates anew on each call.
     */
    public DefaultDataSourceFactory mediaSourceFactory;
    public Handler handler;
    /**
     * Holds the content URI that playVideo found or inserted, or a file URI when the media store
     * gives none. The local of the same name in playVideo shadows it until the end.
     */
    public Uri uri;
    /**
     * Must be set before playVideo runs, because it feeds the HTTP data source factory; onCreate
     * and onRestart both set it first.
     */
    public String userAgent;
    /**
     * Holds the last source built by playVideo, which onCreate and onRestart wrap in a
     * LoopingMediaSource.
     */
    public MediaSource mediaSource;

    public String videoPath;
    /**
     * File for videoPath; the scanner, playVideo and the share intent all use it.
     */
    public File videoFileee;
    public String preMsg = "Please click the following link to download the app\n\n";
    /**
     * Holds preMsg followed by a store link for this package, built in onCreate and sent as the
     * share text.
     */
    public String message;

    @Override
    public void onRestart() {
        super.onRestart();
        playerView = findViewById(R.id.spcmBirth4s44);
        userAgent = Util.getUserAgent(this, getString(R.string.app_name));
        initPlayer();
        playerView.setPlayer(player);
        playVideo();
        LoopingMediaSource m = new LoopingMediaSource(mediaSource);
        playerView.setVisibility(View.VISIBLE);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        player.stop();
        player.prepare(m);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.share_square_file);
        try {
            boolean adsEnabled = MyAppUniLoaders.adsEnabled;
            message = preMsg + "https://play.google.com/store/apps/details?id=" + getPackageName();
        } catch (Exception e){}
        // The caller must put the video path in EXTRA_TEXT; a missing extra makes new File throw
        // NullPointerException.
        videoPath = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        videoFileee = new File(videoPath);

        // Starts a scan of the new file. The scanner connects itself and disconnects after the
        // scan, so no reference to it is kept here.
        new MediaScanner(getApplicationContext(), new File(videoPath));

        playerView = findViewById(R.id.spcmBirth4s44);
        userAgent = Util.getUserAgent(this, getString(R.string.app_name));

        // initPlayer must come first, because playVideo calls stop and prepare on the player
        // field.
        initPlayer();
        playerView.setPlayer(player);
        playVideo();
        // The flag set here survives the stop and second prepare below, so the looping source
        // starts playing once it is ready.
        player.setPlayWhenReady(true);
        // playVideo has already handed mediaSource to the player; here it is wrapped in a LoopingMediaSource and
        // given again.
        LoopingMediaSource m = new LoopingMediaSource(mediaSource);
        playerView.setVisibility(View.VISIBLE);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        player.stop();
        player.prepare(m);
        // Only the share button is routed to onClick.
        findViewById(R.id.spcmBirth4s45).setOnClickListener(this);

        // One-shot flag: it is cleared at the end of onCreate, so only the first creation after a
        // save shows the popup. setPlayWhenReady(false) undoes the true above while the popup is up.
        if (SavingVideoFiles.videoSaved) {
            player.setPlayWhenReady(false);
            final Dialog mDialog = new Dialog(this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back and outside taps cannot close it, so the OK button's SuccessPopupListener,
            // given this activity and the dialog, is the only way out.
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setContentView(R.layout.success_popup);
            Button ok = mDialog.findViewById(R.id.spcmBirth1s60);
            ok.setOnClickListener(new SuccessPopupListener(this, mDialog));
            mDialog.show();
        } else {
            // Ads load only when no popup is shown and a network is reported. The completion
            // callback does nothing, so loadNativeAd does not wait for initialization to end.
            if (MyAppUniLoaders.isNetworkAvailable(getApplicationContext())) {
                MobileAds.initialize(this, new AdInitCallback());
                loadNativeAd();
            }
        }
        SavingVideoFiles.videoSaved = false;
    }

    /**
     * Holds at most one loaded ad: a new one destroys the previous one, and onDestroy destroys the
     * last.
     */
    public NativeAd nativeAd;

    /**
     * Builds a loader for the ad unit id in the native_ads1 string. A loaded ad goes through the
     * listener below, and failures go to AdLoadFailureLogger, so the placeholder stays as it is
     * when loading fails.
     */
    public void loadNativeAd() {
        AdLoader.Builder build = new AdLoader.Builder(this, getResources().getString(R.string.native_ads1));
        build.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

            @Override
            public final void onNativeAdLoaded(NativeAd nativeAd2) {
                // An ad that arrives after the activity is destroyed, is finishing or is being
                // recreated for a configuration change is destroyed at once instead of shown.
                if (!(isDestroyed() || ShareSquareFiles.this.isFinishing() || ShareSquareFiles.this.isChangingConfigurations())) {
                    // Destroys the ad being replaced, so only one stays alive.
                    if (ShareSquareFiles.this.nativeAd != null) {
                        ShareSquareFiles.this.nativeAd.destroy();
                    }
                    ShareSquareFiles.this.nativeAd = nativeAd2;
                    FrameLayout frameLayout = (FrameLayout) ShareSquareFiles.this.findViewById(R.id.fl_adplaceholder);
                    NativeAdView adView = (NativeAdView) ShareSquareFiles.this.getLayoutInflater()
                            .inflate(R.layout.native_ads_small, null);
                    ShareSquareFiles.this.populateUnifiedNativeAdView(nativeAd2, adView);
                    // Clearing first keeps a single ad view in the placeholder across repeated
                    // loads.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                    return;
                }
                nativeAd2.destroy();
            }
        });
        VideoOptions.Builder builder = new VideoOptions.Builder();
        // Ad videos start with sound off.
        builder.startMuted = true;
        VideoOptions options = new VideoOptions(builder);
        // A RemoteException here is logged and the request still goes ahead.
        try {
            build.b.e4(new yp(4, false, -1, false, 1, new q3_2(options), false, 0, 0, false, 0));
        } catch (RemoteException e) {
            z50.h("Failed to specify native ad options", e);
        }
        build.withAdListener(new AdLoadFailureLogger());
        AdLoader build2 = build.build();
        AdRequest.Builder build4 = new AdRequest.Builder();
        // Sends a default request with nothing added to the builder.
        build2.loadAd(new AdRequest(build4));
    }

    /**
     * Registers each asset view on the ad view, then fills it. A null text asset or rating is
     * hidden with INVISIBLE, which keeps its space so the layout does not shift. A missing icon
     * uses GONE, which frees its space. The headline and media content are always set.
     */
    private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        TextView headlineView = adView.findViewById(R.id.ad_headline);
        TextView bodyView = adView.findViewById(R.id.ad_body);
        Button callToActionView = adView.findViewById(R.id.ad_call_to_action);
        ImageView iconView = adView.findViewById(R.id.ad_app_icon);
        TextView priceView = adView.findViewById(R.id.ad_price);
        RatingBar starRatingView = adView.findViewById(R.id.ad_stars);
        TextView storeView = adView.findViewById(R.id.ad_store);
        TextView advertiserView = adView.findViewById(R.id.ad_advertiser);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(callToActionView);
        adView.setIconView(iconView);
        adView.setPriceView(priceView);
        adView.setStarRatingView(starRatingView);
        adView.setStoreView(storeView);
        adView.setAdvertiserView(advertiserView);
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // The icon is read through rz's fields, so any other NativeAd implementation makes this cast
        // throw ClassCastException. The same holds for the MediaContent cast further down.
        if (((rz) nativeAd).c == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(((rz) nativeAd).c.b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Called after every asset is set, binding this ad to the filled view.
        adView.setNativeAd(nativeAd);
        VideoController videoController = nativeAd.getMediaContent().getVideoController();
        // Lifecycle callbacks are attached only when the ad's media holds a video.
        if (videoController.hasVideoContent()) {
            videoController.setVideoLifecycleCallbacks(new AdVideoCallbacks());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and opens a confirmation, and only YES calls onBackPressed. Other keys,
        // such as volume, go on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder adb = new AlertDialog.Builder(this, R.style.AppDesign9);
            adb.setMessage("Are you sure you want to go home ?");
            adb.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int id) {
                    ShareSquareFiles.this.onBackPressed();
                }
            });
            // A null listener on NO just dismisses the dialog and keeps the activity.
            adb.setNegativeButton("NO", null);
            adb.show();
            // Returning true stops the default back handling from also running.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // This one item id is consumed with no action; every other item goes to the default
        // handling.
        if (menuItem.getItemId() == 16908332) {
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop; onRestart builds a new player before playback resumes.
        player.release();
    }

    /**
     * Makes a fresh player with an adaptive track selector and the default load control. It
     * releases no earlier player; onStop does that before onRestart calls this again.
     */
    public void initPlayer() {
        handler = new Handler();
        cacheFactory = new AdaptiveTrackSelection.Factory();
        dataSourceFactory = new DefaultTrackSelector(this, cacheFactory);
        DefaultLoadControl trackSelector = new DefaultLoadControl();
        player = new SimpleExoPlayer.Builder(this).setTrackSelector(dataSourceFactory).setLoadControl(trackSelector).build();
    }

    @Override
    public void onClick(View view) {
        // Shares message as the text and the video as a FileProvider content URI. The authority
        // comes from the spcminfo1 string and must match a provider declared for the app, and
        // getUriForFile throws IllegalArgumentException when the file lies outside that provider's
        // paths.
        if (view.getId() == R.id.spcmBirth4s45) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
            intent.putExtra(Intent.EXTRA_TEXT, message);
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, this.getString(R.string.spcminfo1), videoFileee));
            startActivity(Intent.createChooser(intent, "Share via"));
        }
    }

    /**
     * Adds one file to the media store. The constructor connects, the connected callback asks for
     * a scan of path with no MIME type given, and the completion callback disconnects. Each
     * instance handles exactly one scan.
     */
    public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public MediaScannerConnection scanner;
        public String path;

        @Override
        public void onScanCompleted(String path, Uri uri) {
            scanner.disconnect();
        }

        @Override
        public void onMediaScannerConnected() {
            scanner.scanFile(path, null);
        }

        public MediaScanner(Context context, File file) {
            this.path = file.getAbsolutePath();
            scanner = new MediaScannerConnection(context, this);
            scanner.connect();
        }
    }

    /**
     * Resolves the file to a MediaStore content URI. It looks up the _id by _data path, or inserts
     * a row if there is none and the file exists. If neither succeeds, the file itself is played.
     */
    public void playVideo() {
        Context context = getApplicationContext();
        String string = videoFileee.getAbsolutePath();
        ContentResolver contentResolver = context.getContentResolver();
        Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] strArr = new String[1];
        strArr[0] = "_id";
        // The selection matches the _data column against the absolute path and asks only for _id.
        Cursor query = contentResolver.query(contentUri, strArr, "_data=? ", new String[]{string}, null);
        Uri uri = null;
        // If several rows match, the first one is used.
        if (query != null && query.moveToFirst()) {
            int columnIndex = query.getColumnIndex("_id");
            // For example, an _id of 42 gives the media store URI ending in /42.
            uri = Uri.withAppendedPath(Uri.parse("content://media/external/video/media"), "" + query.getInt(columnIndex));
        } else if (videoFileee.exists()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_data", string);
            try {
            uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
            } catch (IllegalArgumentException e) {
                // MediaStore of Android 11 on refuses a path; the file itself is played
            }
        }

        // Closed once the id has been read, whichever branch ran.
        if (query != null) {
            query.close();
        }

        // No MediaStore row (none found and none could be added): the file itself.
        this.uri = uri != null ? uri : Uri.fromFile(videoFileee);

        // Built anew on each call. Local file and content URIs are read directly, and HTTP goes
        // through the factory that carries userAgent and the shared meter.
        mediaSourceFactory = new DefaultDataSourceFactory(this, bandwidthMeter, new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter));

        // A progressive source with the default extractors reads the single container file.
        mediaSource = new ProgressiveMediaSource.Factory(mediaSourceFactory, new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(this.uri));
        playerView.setVisibility(View.VISIBLE);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        // Stopping first drops any earlier source before the new one is prepared.
        player.stop();
        player.prepare(mediaSource);
    }

    @Override
    public void onResume() {
        // Reads the ads flag and calls MyAppUniLoaders.logMemory before the framework's onResume.
        try {
            getApplicationContext();
            boolean adsEnabled = MyAppUniLoaders.adsEnabled;
            MyAppUniLoaders.logMemory();
            super.onResume();
        } catch (Exception e) { }
    }

    @Override
    public void onDestroy() {
        // Frees the ad still held. An exception from destroy is rethrown wrapped in a
        // RuntimeException.
        try {
            if (nativeAd != null){
                nativeAd.destroy();
            }
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
        super.onDestroy();
    }
}
