/*
 * Renders the slideshow to an MP4 with two chained ffmpeg runs while a looping animation and, when
 * online, a native ad are shown. onCreate writes audio.txt, a concat list that repeats the music
 * track, then runs the first command to join it into audio.mp3, with progress mapped to 0–15%;
 * without music that step is skipped. Its success callback waits for
 * VideoSlideService.framesReady, writes the frame list video.txt from loaders.recentFolders,
 * builds one of three video commands and runs it, with progress mapped to 15–100%. A finished
 * video goes to the media scanner, is flagged in videoSaved and is passed to ShareSquareFiles; any
 * failure shows a toast and closes the screen.
 */
package com.almerel.video.slideshow.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;

import callbacks.AdVideoCallbacks;
import callbacks.ProgressUpdater;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.almerel.video.slideshow.service.VideoSlideService;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import ffmpeg.FfmpegCallback;
import ffmpeg.FfmpegRunner;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.media.AppStorage;

import u6.q3_2;

import w7.rz;
import w7.yp;
import w7.z50;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;

public class SavingVideoFiles extends Activity {
    /**
     * Set true once a video finishes; it is static, so it outlives this activity.
     */
    public static boolean videoSaved = false;
    /**
     * Video length, computed as image count times loaders.scale minus one second; it is the -t
     * limit when music is present and, in microseconds, the length given to the runner.
     */
    public float durationInSeconds;
    public File audioFiletxt;
    public String lCommand;
    public String outputfile;
    public LottieAnimationView loadingAnimation;
    /**
     * The ad currently held; an older ad is destroyed when a new one arrives, and the last one is
     * destroyed in onDestroy.
     */
    public NativeAd nativeAd;
    public File audiopath;
    public MyAppUniLoaders loaders;

    /**
     * Requests one native ad with the id from resources; the listener below fills the ad container
     * only while the activity is still alive.
     */
    public final void loadNativeAd() {
        String adId = getResources().getString(R.string.native_ads1);
        AdLoader.Builder builder = new AdLoader.Builder(this, adId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public final void onNativeAdLoaded(final NativeAd nativeAd) {
                // An ad that arrives while the screen is closing or being recreated is destroyed
                // at once instead of kept.
                if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
                    nativeAd.destroy();
                    return;
                }
                // Destroys any earlier ad before keeping the new one, so only one is held at a
                // time.
                if (SavingVideoFiles.this.nativeAd != null) {
                    SavingVideoFiles.this.nativeAd.destroy();
                }
                SavingVideoFiles.this.nativeAd = nativeAd;
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.spcmBirth2s9Native);


                // Inflated without a parent; it is attached to the container at the end, after all
                // assets are bound.
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.native_ads_big_saving, null);
                adView.setMediaView((MediaView) adView.findViewById(R.id.nativeAds8));
                adView.setHeadlineView(adView.findViewById(R.id.nativeAds4));
                adView.setBodyView(adView.findViewById(R.id.nativeAds7));
                adView.setCallToActionView(adView.findViewById(R.id.nativeAds9));
                adView.setIconView(adView.findViewById(R.id.nativeAds3));
                adView.setPriceView(adView.findViewById(R.id.nativeAds1));
                adView.setStarRatingView(adView.findViewById(R.id.nativeAds6));
                adView.setStoreView(adView.findViewById(R.id.nativeAds2));
                adView.setAdvertiserView(adView.findViewById(R.id.nativeAds5));
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
                // Each optional asset is hidden when absent; INVISIBLE keeps its space in the
                // layout, while the icon below uses GONE and collapses.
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
                rz adImpl = (rz) nativeAd;
                if (adImpl.c == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(adImpl.c.b);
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
                    ((RatingBar) adView.getStarRatingView())
                            .setRating(nativeAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }
                if (nativeAd.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.getAdvertiserView())
                            .setText(nativeAd.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
                // Binding the ad to its view comes after every asset view has been set and filled.
                adView.setNativeAd(nativeAd);
                VideoController mediaContent = nativeAd.getMediaContent().getVideoController();
                // Video callbacks are attached only when the ad's media holds video.
                if (mediaContent.hasVideoContent()) {
                    mediaContent.setVideoLifecycleCallbacks(new AdVideoCallbacks());
                }
                // Clearing first keeps a single ad view in the container when a later ad replaces
                // this one.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        // Ad video starts muted; the options are wrapped and handed to the loader's builder, and a
        // RemoteException there is only logged so loading goes on.
        VideoOptions.Builder builders = new VideoOptions.Builder();
        builders.startMuted = true;
        VideoOptions adOptions = new VideoOptions(builders);
        try {
            builder.b.e4(new yp(4, false, -1, false, 1, new q3_2(adOptions), false, 0, 0, false, 0));
        } catch (RemoteException e) {
            z50.h("Failed to specify native ad options", e);
        }
        // Load failures go to AdLoadListener, which ignores them and leaves the container as it
        // was.
        builder.withAdListener(new AdLoadListener());
        AdLoader nativeAdLoader = builder.build();
        // A default request with no extra targeting.
        AdRequest.Builder builders2 = new AdRequest.Builder();
        AdRequest request = new AdRequest(builders2);
        nativeAdLoader.loadAd(request);
    }

    /**
     * Sets up the animation and the ad, prepares file paths and the audio list, then starts the
     * two-step ffmpeg chain.
     */
    @SuppressLint("WrongThread")
    @RequiresApi(18)
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Shared state is read before anything else, because every later step depends on loaders.
        this.loaders = MyAppUniLoaders.instance;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_slideshow_file);
        Toolbar toolbr = (Toolbar) findViewById(R.id.spcmBirth1s93);
        toolbr.setTitle("Saving Slideshow...");
        this.loadingAnimation = (LottieAnimationView) findViewById(R.id.spcmBirth4s54);
        this.loadingAnimation.setAnimation(R.raw.ltfy_loading);
        this.loadingAnimation.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.loadingAnimation.setVisibility(View.VISIBLE);
        this.loadingAnimation.playAnimation();
        // Set to loop for as long as the save runs.
        this.loadingAnimation.setRepeatCount(LottieDrawable.INFINITE);


        try {
            // Ads are loaded only when a network is available; any exception from the ad SDK is
            // swallowed so the save goes on.
            if (MyAppUniLoaders.isNetworkAvailable(getApplicationContext())) {
                MobileAds.initialize(this, new MobileAdsInitListener());
                loadNativeAd();
            }
        } catch (Exception e) {

        }
        // Output goes to the movies folder, named VideoMaker_ plus the current time to the second;
        // two saves within one second would get the same name.
        AppStorage.ensureDirExists(AppStorage.moviesFolderPath);
        this.outputfile = new File(AppStorage.moviesFolder,
                "VideoMaker_" + new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(
                        new Date()) + ".mp4").getAbsolutePath();
        // Example: 10 images at scale 3 give 10 × 3 − 1 = 29 seconds.
        this.durationInSeconds = ((((float) this.loaders.selectedImages.size()) * this.loaders.scale) - 1.0f);
        File videoList = new File(AppStorage.getTempFile(this), "video.txt");

        // The list of an earlier save is removed; this one is written once the frames are ready.
        if (videoList.exists()) {
            videoList.delete();
        }

        this.audioFiletxt = new File(AppStorage.getTempFile(this), "audio.txt");
        this.audiopath = new File(
                AppStorage.getExternalVideoDir(this), "audio.mp3");
        // Both are deleted because the list below is written in append mode and the track could
        // otherwise be left over from an earlier save.
        this.audiopath.delete();
        this.audioFiletxt.delete();

        // repeat the music track in the concat list until it covers the whole video
        if (loaders.listener != null) {
        // Each pass appends one line and then stops once the lines so far cover the video,
        // comparing in milliseconds. Example: a 29 s video with a 10000 ms track stops after
        // repeat 3, since 29000 ≤ 30000, so four lines (40 s) are written and the excess is cut
        // later by -t. A track of duration 0 never passes the check, so the cap ends the loop
        // after 102 lines.
        int repeat = 0;
        do {
            // Within the quotes an apostrophe is written as '\'' for ffmpeg's concat list.
            String filename = String.format("file '%s'",
                    loaders.listener.path.replace("'", "'\\''"));
            // The temp folder is recreated here if it is missing, so the append below has a folder
            // to write to.
            if (!AppStorage.getTempFile(this).exists()) {
                AppStorage.getTempFile(this).mkdirs();
            }
            BufferedWriter bufferedWriter;
            File file = new File(AppStorage.getTempFile(this), "audio.txt");
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                // Opened in append mode and closed on each pass; a write error is only printed and
                // the loop carries on.
                bufferedWriter = new BufferedWriter(new FileWriter(file, true));
                bufferedWriter.append(filename);
                bufferedWriter.newLine();
                bufferedWriter.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            if ((durationInSeconds * 1000) <= loaders.listener.duration * repeat) {
                break;
            }
            repeat++;
        } while (repeat <= 101);
        }

        StringBuilder stringBuilder = new StringBuilder();
        // -safe 0 lets the concat list hold absolute paths, and -c copy joins the repeated track
        // without re-encoding.
        stringBuilder.append("-f concat -safe 0 -i ");
        stringBuilder.append(audioFiletxt.getAbsolutePath());
        stringBuilder.append(" -c copy -preset ultrafast -ac 2 ");
        stringBuilder.append(audiopath.getAbsolutePath());
        String audiocmd = stringBuilder.toString();
        FfmpegCallback audioStep =
                new FfmpegCallback() {
                    @Override
                    public final void onProgress(float v) {
                        // v is read as a 0–1 fraction and mapped onto the first 15%: v = 0.5 gives
                        // 50, then 7 after 7.5 is truncated.
                        int progress = (int) (v * 100.0F);
                        int i = (int) (progress * 15.0F / 100.0F);

                        SavingVideoFiles that = SavingVideoFiles.this;
                        // Progress views are changed on the UI thread through ProgressUpdater.
                        that.runOnUiThread(new ProgressUpdater(that, i));
                    }

                    @SuppressLint("WrongThread")
                    @Override
                    public final void onSuccess() {
                        // Asks the media scanner to index the joined audio file.
                        sendBroadcast(
                                new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(
                                        audiopath)));
                        // wait until the service has rendered all frames
                        while (!VideoSlideService.framesReady) {
                        }

                        // A directory at the list's path is removed (File.delete clears only an
                        // empty one) so entries can be appended to a file there.
                        File staleList = new File(AppStorage.getTempFile(
                                SavingVideoFiles.this), "video.txt");

                        if (staleList.isDirectory()) {
                            staleList.delete();
                        }

                        // One concat entry per recentFolders item, in list order; appendLog writes
                        // each as a line of video.txt.
                        for (int i = 0; i < loaders.recentFolders.size(); i++) {
                            appendLog(String.format("file '%s'", loaders.recentFolders.get(i)));
                        }

                        File concatList = new File(AppStorage.getTempFile(SavingVideoFiles.this),
                                "video.txt");

                        String args;
                        // No music: only the frame list is read, at 30/scale frames per second,
                        // and the output is retimed to 30 fps. Example: scale 2 reads frames at
                        // rate 15.
                        if (loaders.listener == null) {
                            args = "-r " + (30 / loaders.scale) + " -f concat -safe 0 -i " +
                                    concatList.getAbsolutePath()
                                    + " -r 30 -c:v libx264 -preset ultrafast -pix_fmt yuv420p ";
                        } else if (loaders.selectedIndex != -1) {
                            // Music with a chosen frame: the frame image is laid over the slides
                            // at 0:0, the joined track is the third input, and -t cuts the result
                            // to durationInSeconds.
                            args = "-r " + (30 / loaders.scale) + " -f concat -safe 0 -i " +
                                    concatList.getAbsolutePath()
                                    + " -i " +
                                    AppStorage.getFrameFile(SavingVideoFiles.this).getAbsolutePath() +
                                    " -i " +
                                    audiopath.getAbsolutePath() +
                                    " -filter_complex overlay=0:0 -strict experimental -r " +
                                    (30 / loaders.scale) + " -t " +
                                    durationInSeconds +
                                    " -c:v libx264 -preset ultrafast -pix_fmt yuv420p -ac 2 ";
                        } else {
                            // Music without a frame: slides plus audio, cut to durationInSeconds,
                            // with output at 30 fps.
                            args = "-r " + (30 / loaders.scale) + " -f concat -safe 0 -i " +
                                    concatList.getAbsolutePath() +
                                    " -i " +
                                    audiopath.getAbsolutePath()
                                    + " -strict experimental -r 30 -t " +
                                    durationInSeconds + " -c:v libx264 -preset ultrafast " +
                                    "-pix_fmt yuv420p -ac 2 ";
                        }

                        // Every branch ends with a space, so the output path becomes the last
                        // argument.
                        lCommand = args + outputfile;
                        // Duration is passed in microseconds, so 29 s becomes 29000000.
                        FfmpegRunner.execute(lCommand,
                                (long) (durationInSeconds * 1000000),
                                new FfmpegCallback() {
                                    @Override
                                    public final void onProgress(float v) {
                                        // Maps v onto the remaining 85% and adds 15: v = 0.5 gives
                                        // 42 + 15 = 57.
                                        int progress = (int) (v * 100.0F);
                                        final int i = (int) (progress * 85.0F / 100.0F);
                                        runOnUiThread(new ProgressUpdater(SavingVideoFiles.this,
                                                i + 15));
                                    }

                                    @Override
                                    public final void onFailure() {
                                        Toast.makeText(SavingVideoFiles.this, "Device Does not Support. Please Try Again", Toast.LENGTH_LONG).show();
                                        finish();
                                    }

                                    @SuppressLint("WrongThread")
                                    @Override
                                    public final void onSuccess() {
                                        // The scan client connects and scans the new MP4 by
                                        // itself; nothing here waits for it.
                                        new MediaScanClient(getApplicationContext(), new File(outputfile));
                                        videoSaved = true;
                                        // The share screen receives the output path as EXTRA_TEXT,
                                        // and this screen then finishes.
                                        Intent intent =
                                                new Intent(SavingVideoFiles.this,
                                                        ShareSquareFiles.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtra(Intent.EXTRA_TEXT, outputfile);
                                        startActivity(intent);
                                        finish();
                                    }
                                });

                    }

                    @Override
                    public final void onFailure() {
                        // A failed audio join ends the save before any video step runs.
                        Toast.makeText(SavingVideoFiles.this, "Device Does not Support. Please Try Again", Toast.LENGTH_LONG).show();
                        finish();
                    }

                };
        // Without music there is no audio to build: straight on to the video.
        if (loaders.listener == null) {
            audioStep.onSuccess();
        } else {
            // With music, audio.mp3 is built first; the video step follows only from
            // audioStep.onSuccess.
            FfmpegRunner.execute(audiocmd, (long) (durationInSeconds * 1000000), audioStep);
        }

    }

    /**
     * Appends one line to video.txt in the temp folder and creates the folder and file when they
     * are missing; write errors are printed and otherwise ignored.
     */
    public final void appendLog(String txt) {
        if (!AppStorage.getTempFile(this).exists()) {
            AppStorage.getTempFile(this).mkdirs();
        }
        File file = new File(AppStorage.getTempFile(this),
                "video.txt");
        Log.d("FFMPEG", "File append " + txt);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            BufferedWriter buf = new BufferedWriter(new FileWriter(file, true));
            buf.append(txt);
            buf.newLine();
            buf.close();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back is swallowed because super is never called, so the screen stays and only a toast
        // explains why.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {

                Toast.makeText(SavingVideoFiles.this, "While the video is being saved, don't close, pause, back out, or resume this screen.", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public final void onDestroy() {

        // Releases the ad kept by the load listener; the field is null when no ad arrived or none
        // was requested.
        if (nativeAd != null) {
            nativeAd.destroy();
        }

        super.onDestroy();
    }

    /**
     * Connects to the media scanner as soon as it is built, scans one file once connected and
     * disconnects when that scan completes.
     */
    public final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
        public String filePath;

        public MediaScannerConnection connection;

        public MediaScanClient(Context context, File file) {
            this.filePath = file.getAbsolutePath();
            this.connection = new MediaScannerConnection(context, this);
            this.connection.connect();
        }

        @Override
        public final void onMediaScannerConnected() {
            // A null MIME type lets the scanner infer it from the file.
            this.connection.scanFile(this.filePath, null);
        }

        @Override
        public final void onScanCompleted(String str, Uri uri) {
            this.connection.disconnect();
        }
    }
}
