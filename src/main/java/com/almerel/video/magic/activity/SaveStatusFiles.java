/*
 * Lets the user fill a template's fixed number of photo slots, crop each photo, optionally loop a
 * chosen audio track to the video length, and then render the video with ffmpeg. onCreate copies a
 * bundled audio file to a temp file, builds the saving dialog and starts LoadImagesTask. That task
 * reads the template JSON and sizes three static slot lists. A picked image goes through
 * PickImageListener to openCropper, and the crop result returns in onActivityResult. There the
 * crop is written into the slot at currentIndex, and currentIndex moves to the first empty slot.
 * The save button checks that every slot is filled, asks for a quality level, builds the ffmpeg
 * argument list from the template and the crops, runs it, and shows the saving dialog with a
 * native ad.
 */
package com.almerel.video.magic.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.almerel.video.magic.crop.CropPicFiles;
import com.almerel.video.magic.view.ExpandIconView;
import com.almerel.video.slideshow.act.MobileAdsInitListener;
import com.almerel.video.slideshow.views.EmptyRecyclerView;
import com.almerel.video.slideshow.views.VerticalSlidingPanel;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AdBanners;
import app.media.AppStorage;

import w7.rz;

import listeners.CommandObserver;
import callbacks.AdVideoCallbacks;

import adapters.EmptyStateAdapter;
import adapters.PathAdapter;

import app.slideshow.ui.ChooseImageAdapter;
import app.slideshow.ui.UpdateCallback;
import app.slideshow.ui.AlbumListAdapter;

import model.MediaItem;
import model.SongInfo;

import util.FileUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class SaveStatusFiles extends Activity implements VerticalSlidingPanel.PanelSlideListener {
    /**
     * Set in onCreate from the "extra_from_preview" intent extra. When true, grid picks do not
     * open the cropper, and back returns RESULT_OK without clearing the static slot lists.
     */
    public static boolean fromPreview;
    /**
     * Adapter for the horizontal slot strip, created in LoadImagesTask.onPostExecute on
     * placeholders. onActivityResult later points its paths at selectedPaths.
     */
    public static PathAdapter pathAdapter;
    public Button createButton;
    public EmptyRecyclerView emptyRecycler;
    public EmptyStateAdapter emptyAdapter;
    public ExpandIconView expandIcon;
    public ImageView backButton;
    public RecyclerView listRecycler;
    public RecyclerView thumbRecycler;
    public TextView countText;
    public View panelFooter;
    public VerticalSlidingPanel slidingPanel;
    public AlbumListAdapter listAdapter;
    public ChooseImageAdapter gridAdapter;
    /**
     * Set by onPause and consumed by onResume, which then refreshes the count and both grids once.
     */
    public boolean needsRefresh = false;
    public MyAppUniLoaders appState;
    public AdView adView;
    /**
     * One empty string per template slot, filled in onPostExecute to the size of croppedPaths. It
     * backs the slot strip until the first crop.
     */
    static public ArrayList<String> placeholders = new ArrayList<>();
    /**
     * Per-slot path shown in the strip; an empty string marks an unfilled slot. The save button
     * and the post-crop scan both test it.
     */
    static public ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Per-slot cropped file passed to ffmpeg, index n matching entry n of the template's "images"
     * array.
     */
    static public ArrayList<String> croppedPaths = new ArrayList<>();
    public RecyclerView thumbnailList;
    /**
     * Slot the next crop result is written into. It is static, so it survives recreation, and back
     * resets it to 0 only when not fromPreview.
     */
    public static int currentIndex;
    /**
     * First unfilled slot found by the latest scan, kept only while null. openCropper clears it so
     * the next scan records afresh.
     */
    public Integer firstEmptyIndex;
    public TextView neededText;
    public static LottieAnimationView loadingAnimation;
    public NativeAd nativeAd;

    public TextView progressText;
    /**
     * Concat list written for custom audio, one "file '...'" line per repeat of the chosen track.
     */
    public File concatListFile;
    /**
     * Video length in seconds, 17 until the template's "d" list entry 1 replaces it. Custom audio
     * is looped until it covers this length.
     */
    public int durationSeconds = 17;
    /**
     * Starts as the copy of the bundled raw audio. After a custom track is chosen, it becomes the
     * concatenated audio.mp3 that the save command adds as its last input.
     */
    public File tempAudioFile;
    public Dialog savingDialog;
    /**
     * Quality choice: 0 HIGH, 1 MEDIUM, 2 LOW. The save command maps it to a -crf value, or to
     * none for LOW.
     */
    public int qualityLevel = 0;
    public String outputPath;
    /**
     * Template loaded by LoadImagesTask. The save command reads its "images", "initial_inputs",
     * "a", "b", "c" and "d" arrays, and openCropper reads each image's "w" and "h".
     */
    public JSONObject templateJson;
    public AlertDialog.Builder alert;
    public AlertDialog dialog;

    /**
     * Attached to createButton in onCreate, so that button empties the current picks rather than
     * starting a save.
     */
    public final class ClearClickListener implements View.OnClickListener {
        public void onClick(View view) {
            clearSelection();
        }
    }

    public final class RefreshAdapterListener implements UpdateCallback<Object> {
        @Override
        public void onChanged() {
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Grid pick callback. Only the first selected image is used, and clearSelection empties the
     * selection before cropping, so each pick starts from an empty list.
     */
    public final class PickImageListener implements UpdateCallback<Object> {
        @Override
        public void onChanged() {
            // With nothing selected, or when opened from the preview screen, a pick does nothing
            // here.
            if (appState.selectedImages.size() <= 0 || fromPreview) {
                return;
            }
            ArrayList<MediaItem> mediaList = appState.selectedImages;
            MediaItem mediaItem = mediaList.size() > 0 ? mediaList.get(0) : new MediaItem();
            clearSelection();
            Uri uri = Uri.parse(mediaItem.path);
            if (uri != null) {
                openCropper(uri);
            } else {
                Toast.makeText(SaveStatusFiles.this, "can not retrieve selected image", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Keeps the count label and the grid in step when the selection changes.
     */
    public final class CountUpdateListener implements UpdateCallback<Object> {
        @Override
        public void onChanged() {
            countText.setText(String.valueOf(appState.selectedImages.size()));
            gridAdapter.notifyDataSetChanged();
        }
    }

    public final class BackClickListener implements View.OnClickListener {
        public void onClick(View view) {
            onBackPressed();
        }
    }

    /**
     * Removes picks from the last index down, so each removeImageAt index is still valid. With
     * three picks it removes 2, then 1, then 0. The label and both grids are then redrawn for the
     * empty selection.
     */
    public final void clearSelection() {
        for (int i = appState.selectedImages.size() - 1; i >= 0; i--) {
            appState.removeImageAt(i);
        }
        countText.setText("0");
        emptyAdapter.notifyDataSetChanged();
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Loads one native ad and shows it in the ad container of the given dialog. Each optional part
     * is hidden when the ad has no value for it. The failure listener only shows a toast, so the
     * dialog works without an ad.
     */
    public final void loadNativeAd(Dialog dialog) {
        AdLoader.Builder loaderBuilder = new AdLoader.Builder(this, this.getResources().getString(R.string.native_ads1));

        loaderBuilder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // An ad that arrives after the screen is closing or being recreated is destroyed
                // at once instead of being shown.
                if (SaveStatusFiles.this.isDestroyed() || SaveStatusFiles.this.isFinishing() || SaveStatusFiles.this.isChangingConfigurations()) {
                    nativeAd.destroy();
                    return;
                }

                // Only one native ad is held; the older one is destroyed before replacing it, and
                // onDestroy destroys the last.
                if (SaveStatusFiles.this.nativeAd != null) {
                    SaveStatusFiles.this.nativeAd.destroy();
                }
                SaveStatusFiles.this.nativeAd = nativeAd;

                FrameLayout frameLayout = dialog.findViewById(R.id.spcmBirth2s9Native);

                // Inflated without a parent; it is attached to the dialog's container at the end
                // of this callback.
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

                // INVISIBLE keeps each missing optional part's space in the layout, so the ad
                // keeps its size.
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

                rz nai = (rz) nativeAd;
                // When nai.c is null the icon view is removed from the layout with GONE, unlike
                // the other optional parts, which stay INVISIBLE.
                if (nai.c == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView())
                            .setImageDrawable(nai.c.b);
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
                    ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }

                // Called after every asset view is assigned and filled, so the ad view is bound
                // with its full set of views.
                adView.setNativeAd(nativeAd);

                VideoController vc = nativeAd.getMediaContent().getVideoController();
                // Lifecycle callbacks are attached only when the media holds video.
                if (vc.hasVideoContent()) {
                    vc.setVideoLifecycleCallbacks(new AdVideoCallbacks());
                }

                // The container is emptied first, so a later load replaces the shown ad instead of
                // stacking a second one.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        // Video ads start muted.
        videoOptionsBuilder.startMuted = true;
        VideoOptions videoOptions = videoOptionsBuilder.build();

        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
        adOptionsBuilder.videoOptions = videoOptions;

        loaderBuilder.withNativeAdOptions(adOptionsBuilder.build());
        loaderBuilder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // The toast includes the failure's domain, code and message.
                String error =
                        String.format(
                                "domain: %s, code: %d, message: %s",
                                adError.getDomain(), adError.getCode(), adError.getMessage());
                Toast.makeText(
                        SaveStatusFiles.this,
                        "Failed to load native ad: " + error,
                        Toast.LENGTH_SHORT).show();
            }
        });

        AdLoader adLoader = loaderBuilder.build();
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adLoader.loadAd(new AdRequest(adRequestBuilder));
    }

    @Override
    public final View onCreateView(@Nullable View parent, @NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public final View onCreateView(@NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery1_file);

        // Shared app state holding the selection, template directory, required slot count, crop
        // size and chosen song.
        appState = MyAppUniLoaders.instance;
        fromPreview = getIntent().hasExtra("extra_from_preview");
        // A banner failure is ignored so the screen still opens.
        try {
            adView = new AdView(this);
            AdBanners.loadNormalBanner(this, adView, findViewById(R.id.ad_view_container));
        } catch (Exception e) {
        }
        neededText = findViewById(R.id.spcmBirth4s11);
        // Custom audio is off until a track returns with request code 101, so a save before that
        // uses only the template's inputs.
        appState.hasCustomAudio = false;
        // Save button: scans every slot, and any unfilled one blocks the save with a toast and
        // records the first such slot.
        findViewById(R.id.spcmBirth4s6).setOnClickListener(view -> {

            Boolean shouldCreateStatus = true;
            for (int i = 0; i < selectedPaths.size(); i++) {
                if (selectedPaths.get(i) == "") {
                    shouldCreateStatus = false;
                    if (firstEmptyIndex == null) {
                        firstEmptyIndex = i;
                    }
                }
            }
            if (shouldCreateStatus) {


                alert = new AlertDialog.Builder(SaveStatusFiles.this, android.R.style.Theme_DeviceDefault_Light_Dialog);
                alert.setTitle("Video Quality for Saving");
                String[] qualityVar = new String[]{"HIGH", "MEDIUM", "LOW"};

                // Preselects 0 to match the field's default. A tap only records the level; the
                // work starts on OK.
                alert.setSingleChoiceItems(qualityVar, 0, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int value) {
                        switch (value) {
                            case 0: {
                                qualityLevel = 0;
                                break;
                            }
                            case 1: {
                                qualityLevel = 1;
                                break;
                            }
                            case 2: {
                                qualityLevel = 2;
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                    }
                });

                alert.setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        int ql = qualityLevel;

                        // The movies folder is created if absent before the output path is built
                        // inside it.
                        AppStorage.ensureDirExists(AppStorage.moviesFolder.getAbsolutePath());

                        // The output name ends in a timestamp to the second, with an English month
                        // abbreviation so the name does not depend on the device locale.
                        outputPath = new File(AppStorage.moviesFolder.getAbsolutePath(), "EffectVideo" + "_" + new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date()) + ".mp4").getAbsolutePath();

                        // Arguments are added in this order: each template image with its prefix,
                        // crop path and postfix; then the template's own inputs; then the custom
                        // audio; then the a, b, c and d lists; then quality, flags and output.
                        // ffmpeg numbers its inputs in this order, which the template's filter
                        // lists refer to.
                        ArrayList cmdList = new ArrayList();
                        cmdList.add("ffmpeg");
                        try {
                            JSONArray imagesList = templateJson.getJSONArray("images");
                            for (int n = 0; n < imagesList.length(); ++n) {
                                JSONObject jsonobject = imagesList.getJSONObject(n);

                                JSONArray prefixList = jsonobject.getJSONArray("prefix");
                                if (prefixList.length() > 0) {
                                    for (int m = 0; m < prefixList.length(); ++m) {
                                        cmdList.add(prefixList.getString(m));
                                    }
                                }

                                // croppedPaths must hold one path per template image, in the same
                                // order. A shorter list throws here, and the Throwable catch drops
                                // the whole save with a message.
                                cmdList.add(croppedPaths.get(n));

                                JSONArray postfixList = jsonobject.getJSONArray("postfix");
                                if (postfixList.length() > 0) {
                                    for (int m = 0; m < postfixList.length(); ++m) {
                                        cmdList.add(postfixList.getString(m));
                                    }
                                }
                            }

                            JSONArray initialInputs = templateJson.getJSONArray("initial_inputs");
                            // Template-owned inputs are resolved by name inside
                            // appState.templateDir.
                            for (int n = 0; n < initialInputs.length(); ++n) {
                                JSONObject jsonobject = initialInputs.getJSONObject(n);
                                JSONArray prefixList = jsonobject.getJSONArray("prefix");
                                if (prefixList.length() > 0) {
                                    for (int m = 0; m < prefixList.length(); ++m) {
                                        cmdList.add(prefixList.getString(m));
                                    }
                                }

                                String path = appState.templateDir + "";
                                cmdList.add(path + File.separator + jsonobject.getString("name"));

                                JSONArray postfixList = jsonobject.getJSONArray("postfix");
                                if (postfixList.length() > 0) {
                                    for (int m = 0; m < postfixList.length(); ++m) {
                                        cmdList.add(postfixList.getString(m));
                                    }
                                }
                            }

                            // Custom audio is added as the input after all template inputs.
                            if (appState.hasCustomAudio) {
                                cmdList.add("-i");
                                cmdList.add(tempAudioFile.getAbsolutePath());
                            }

                            JSONArray aCmdList = templateJson.getJSONArray("a");
                            if (aCmdList.length() > 0) {
                                for (int n = 0; n < aCmdList.length(); ++n) {
                                    cmdList.add(translateFilterTokens(aCmdList.getString(n)));
                                }
                            }

                            JSONArray bCmdList = templateJson.getJSONArray("b");
                            if (bCmdList.length() > 0) {
                                for (int n = 0; n < bCmdList.length(); ++n) {
                                    cmdList.add(translateFilterTokens(bCmdList.getString(n)));
                                }
                            }

                            // Entry 4 only serves as the replacement for entry 3 and is never added itself.
                            JSONArray cCmdList = templateJson.getJSONArray("c");
                            if (cCmdList.length() > 0) {
                                // For a list of six entries the loop adds indices 0, 1, 2, 3 and
                                // 5.
                                int n = 0;
                                while (n < cCmdList.length()) {
                                    if (appState.hasCustomAudio) {
                                        // With custom audio, every entry has the text of entry 3
                                        // replaced by entry 4 before token expansion, so entry 3
                                        // is added as entry 4's text. The list then needs at least
                                        // five entries, or getString throws and the catch below
                                        // ends the save with a message.
                                        cmdList.add(translateFilterTokens(cCmdList.getString(n).replace(cCmdList.getString(3), cCmdList.getString(4))));
                                        if (n == 3) {
                                            ++n;
                                        }
                                    } else {
                                        cmdList.add(translateFilterTokens(cCmdList.getString(n)));
                                        if (n == 3) {
                                            ++n;
                                        }
                                    }
                                    ++n;
                                }
                            }

                            JSONArray dCmdList = templateJson.getJSONArray("d");
                            if (dCmdList.length() > 0) {
                                // Every entry is added, and entry 1 is parsed as the duration on
                                // each pass. A list of one entry, or a non-numeric entry 1, throws
                                // into the Throwable catch and ends the save.
                                for (int n = 0; n < dCmdList.length(); ++n) {
                                    cmdList.add(translateFilterTokens(dCmdList.getString(n)));

                                    durationSeconds = Integer.valueOf(translateFilterTokens(dCmdList.getString(1)));
                                }
                            }

                            // HIGH uses -crf 12 and MEDIUM uses 18. LOW adds no -crf, so the
                            // encoder's default applies.
                            if (ql == 0) {
                                cmdList.add("-crf");
                                cmdList.add("12");
                            } else if (ql == 1) {
                                cmdList.add("-crf");
                                cmdList.add("18");
                            }

                            cmdList.add("-flags");
                            cmdList.add("+global_header");

                            cmdList.add(outputPath);

                            // The list is joined into one string and split on spaces, so a single
                            // template entry may carry several arguments: "-t 5" becomes "-t" and
                            // "5". Turning "; " into ";" first keeps a filter chain separator
                            // inside one token.
                            String commandString = TextUtils.join(", ", (String[])cmdList.toArray(new String[0])).replace(", ", " ").replace("; ", ";");
                            String[] commandParameters = commandString.split(" ");

                            // CommandObserver is given this activity and receives the events of
                            // the run.
                            RxFFmpegInvoke.getInstance()
                                    .runCommandRxJava(commandParameters)
                                    .b(new CommandObserver(SaveStatusFiles.this));

                            // The loading animation repeats without end while the saving dialog is
                            // up.
                            loadingAnimation.playAnimation();
                            loadingAnimation.setRepeatCount(LottieDrawable.INFINITE);
                            savingDialog.show();
                            try {
                                // Ads are initialized and loaded into the saving dialog only when
                                // the network is available; errors there do not affect the save.
                                if (MyAppUniLoaders.isNetworkAvailable(getApplicationContext())) {
                                    MobileAds.initialize(SaveStatusFiles.this, new MobileAdsInitListener());
                                    loadNativeAd(savingDialog);
                                }
                            } catch (Exception e) {
                            }
                        } catch (Throwable throwable) {
                            Toast.makeText(getApplicationContext(), "Couldn't make the video, please try again", Toast.LENGTH_LONG).show();
                        }


                        // The quality dialog closes whether or not the command started.
                        SaveStatusFiles.this.dialog.cancel();

                    }
                });

                dialog = alert.create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                dialog.show();

            } else {
                Toast.makeText(getApplicationContext(), "Please select all image first!", Toast.LENGTH_LONG).show();
            }
        });

        // Copies the bundled raw audio to temp.mp3 in the temp audio folder, removing an older
        // copy first. It then registers the copy as appState's song, so a song path exists before
        // the user picks one. Any failure is ignored.
        try {
            AppStorage.getTempAudioFile(this).mkdirs();
            File tempMusicDir = AppStorage.getTempAudioFile(this);
            tempAudioFile = new File(tempMusicDir, "temp.mp3");
            if (tempAudioFile.exists()) {
                AppStorage.deleteRecursively(tempAudioFile);
            }
            InputStream inputStream = this.getResources().openRawResource(R.raw.no_use);
            FileOutputStream fos = new FileOutputStream(tempAudioFile);

            byte[] buffer = new byte[1024];
            int read;
            // Copies in 1024-byte chunks until read returns end of stream.
            while ((read = inputStream.read(buffer)) > 0) {
                fos.write(buffer, 0, read);
            }

            SongInfo music = new SongInfo();
            music.path = tempAudioFile.getAbsolutePath();
            appState.setListener(music);
        } catch (Exception e) {
        }

        // Full-screen saving dialog that the user cannot dismiss. Its progress text starts at 0%,
        // and its animation is set up here but started only by the save.
        savingDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        savingDialog.setContentView(R.layout.slideshow_saving_popup);
        savingDialog.setCancelable(false);
        progressText = savingDialog.findViewById(R.id.spcmBirth1s58);
        progressText.setText("0%");
        loadingAnimation = savingDialog.findViewById(R.id.spcmBirth1s57);
        loadingAnimation.setAnimation(R.raw.ltfy_loading);
        loadingAnimation.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        loadingAnimation.setVisibility(View.VISIBLE);

        // onPostExecute runs on the main thread after onCreate returns, so the views looked up
        // below exist by then.
        new LoadImagesTask().execute();

        countText = findViewById(R.id.spcmBirth4s22);
        expandIcon = findViewById(R.id.spcmBirth4s21);
        listRecycler = findViewById(R.id.spcmBirth4s16);
        thumbRecycler = findViewById(R.id.spcmBirth4s17);
        emptyRecycler = findViewById(R.id.spcmBirth4s23);
        slidingPanel = findViewById(R.id.spcmBirth4s9);
        slidingPanel.setEnableDragViewTouchEvents(true);
        slidingPanel.setDragView(findViewById(R.id.spcmBirth4s19));
        slidingPanel.setPanelSlideListener(this);
        panelFooter = findViewById(R.id.spcmBirth4s15);
        createButton = findViewById(R.id.spcmBirth3s8);
        backButton = findViewById(R.id.spcmBirth4s4);

        listAdapter = new AlbumListAdapter(this);
        gridAdapter = new ChooseImageAdapter(this);
        emptyAdapter = new EmptyStateAdapter(this);
        listRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        listRecycler.setItemAnimator(new DefaultItemAnimator());
        listRecycler.setAdapter(listAdapter);
        // Picks grid in three columns; the empty-state grid uses four, and its empty view shows
        // when it has no items.
        thumbRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        thumbRecycler.setItemAnimator(new DefaultItemAnimator());
        thumbRecycler.setAdapter(gridAdapter);
        emptyRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        emptyRecycler.setItemAnimator(new DefaultItemAnimator());
        emptyRecycler.setAdapter(emptyAdapter);
        emptyRecycler.setEmptyView(findViewById(R.id.spcmBirth4s24));
        countText.setText(String.valueOf(appState.selectedImages.size()));
        createButton.setOnClickListener(new ClearClickListener());
        // Wires the adapters' callbacks: album list refreshes the grid, grid picks go to the
        // cropper, and the empty-state grid updates the count.
        listAdapter.listener = new RefreshAdapterListener();
        gridAdapter.listener = new PickImageListener();
        emptyAdapter.listener = new CountUpdateListener();
        backButton.setOnClickListener(new BackClickListener());
    }

    /**
     * Shows the footer again and tells the empty-state adapter the panel is collapsed, then
     * redraws it.
     */
    public void onPanelCollapsed(View panel) {
        if (panelFooter != null) {
            panelFooter.setVisibility(View.VISIBLE);
        }
        emptyAdapter.panelExpanded = false;
        emptyAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the footer while the panel is open and redraws the empty-state grid in its expanded
     * mode.
     */
    public void onPanelExpanded(View panel) {
        if (panelFooter != null) {
            panelFooter.setVisibility(View.GONE);
        }
        emptyAdapter.panelExpanded = true;
        emptyAdapter.notifyDataSetChanged();
    }

    public void onPanelAnchored(View panel) {
    }

    public void onPanelShown(View panel) {
    }

    /**
     * Pauses the banner and marks the screen to refresh on resume, since the selection may change
     * while it is hidden.
     */
    @Override
    public final void onPause() {
        AdBanners.pauseBanner(adView);

        super.onPause();
        needsRefresh = true;
    }

    @Override
    public final void onBackPressed() {
        PreviewStatusFiles.clickEnabled = true;
        if (slidingPanel.slideState == VerticalSlidingPanel.PanelState.EXPANDED) {
            if (!slidingPanel.slideLocked) {
                slidingPanel.smoothSlideTo(1.0F);
            }
        } else {
            if(fromPreview){
                setResult(RESULT_OK);
                finish();
            }else{
                appState.recentFolders.clear();
                appState.clearCache();
                try {
                    appState.recentFolders.clear();
                    appState.clearCache();
                    placeholders.clear();
                    selectedPaths.clear();
                    croppedPaths.clear();
                    placeholders = new ArrayList<>();
                    selectedPaths = new ArrayList<>();
                    croppedPaths = new ArrayList<>();
                    currentIndex = 0;
                } catch (Exception e) {
                }
                super.onBackPressed();
            }
        }
    }

    @Override
    public final void onDestroy() {
        try {
            AdBanners.destroyBanner(adView);
            if (nativeAd != null) {
                nativeAd.destroy();
            }
        } catch (Exception e) {
        }

        super.onDestroy();
    }

    /**
     * Reads the template off the main thread, then sizes the slot lists and builds the slot strip
     * on the main thread.
     */
    public final class LoadImagesTask extends AsyncTask<Void, Void, Void> {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // The slot lists are static: a screen opened again starts them empty.
            croppedPaths.clear();
            placeholders.clear();
            selectedPaths.clear();
        }

        @Override
        public final Void doInBackground(Void ... values) {
            try {
                // The template is read from system_log.json in the template directory. On failure
                // the error is swallowed and templateJson keeps its earlier value.
                templateJson = new JSONObject(FileUtils.readText(appState.templateDir + "/system_log.json"));
                templateJson.toString();
            } catch (Throwable throwable) {
            }
            try {
                // Takes the duration from entry 1 of "d" up front, so custom audio chosen before
                // saving is looped to the template's length.
                JSONArray dCmdList = templateJson.getJSONArray("d");
                if (dCmdList.length() > 0) {
                    durationSeconds = Integer.valueOf(translateFilterTokens(dCmdList.getString(1)));
                }
            } catch (Exception e) {
            }
            // One empty slot per required image. With a required count of 5, croppedPaths gets
            // five empty strings, and onPostExecute gives placeholders and selectedPaths five
            // each.
            for (int i = 0; i < appState.requiredImageCount; i++) {
                croppedPaths.add("");
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {

            for (int i = 0; i < croppedPaths.size(); i++) {
                placeholders.add("");
            }
            thumbnailList = findViewById(R.id.spcmBirth4s13);
            LinearLayoutManager layoutManager = new LinearLayoutManager(SaveStatusFiles.this, LinearLayoutManager.HORIZONTAL, false);
            thumbnailList.setLayoutManager(layoutManager);
            // The strip starts on placeholders; the first crop result switches it to
            // selectedPaths.
            pathAdapter = new PathAdapter(SaveStatusFiles.this, placeholders);
            thumbnailList.setAdapter(pathAdapter);
            neededText.setText("Video Needed " + placeholders.size() + " Photo");
            for (int i = 0; i < croppedPaths.size(); i++) {
                selectedPaths.add("");
            }
        }
    }

    // Expands the placeholder tokens of the template's command lists into ffmpeg keywords.
    public final String translateFilterTokens(String value) {
        // Replacements run in sequence, and several tokens map to the same word. "{system}"
        // includes its closing brace, so it does not match inside "{systembeta}". For example,
        // "{system} [0]{pythonz}" becomes "-filter_complex [0]zoom".
        return value.replace("{pythoncomplex}", "filter_complex").replace("{pythonmerge}", "alphamerge").
                replace("{pythono}", "overlay").replace("{pythonz}", "zoom")
                .replace("{pythonf}", "fade").replace("{system}", "-filter_complex").
                replace("{systembeta}", "alphamerge").replace("{sarlog}", "setsar")
                .replace("{alphaversion}", "zoompan").replace("{scancode}", "fade")
                .replace("{syscon}", "concat").replace("{logdash}", "overlay").
                replace("{dashcode}", "-map");
    }

    @Override
    public final void onResume() {
        super.onResume();


        // Runs only after a pause: it refreshes the count and both grids from the shared
        // selection, then resumes the banner.
        if (needsRefresh) {
            needsRefresh = false;
            countText.setText(String.valueOf(appState.selectedImages.size()));
            gridAdapter.notifyDataSetChanged();
            emptyAdapter.notifyDataSetChanged();
        }
        AdBanners.resumeBanner(adView);
    }

    /**
     * Sets the crop size for the slot at currentIndex and starts the crop screen. The size is read
     * from that template image's "w" and "h" into appState before the crop screen starts; a JSON
     * failure keeps the previous size. The result comes back to onActivityResult with request code
     * 100.
     */
    public final void openCropper(Uri photo) {
        try{
            JSONArray imagesList = templateJson.getJSONArray("images");
            JSONObject jsonobject = imagesList.getJSONObject(currentIndex);
            appState.width = Integer.valueOf(jsonobject.getString("w"));
            appState.height = Integer.valueOf(jsonobject.getString("h"));
        } catch (JSONException e) {
        }
        currentIndex = currentIndex;
        firstEmptyIndex = null;

        // The crop folder in the cache directory is created if absent.
        File cropDir = new File(getCacheDir().getAbsolutePath() + File.separator + "spcmBirthdayFiveNine");

        if (!cropDir.exists()) {
            cropDir.mkdirs();
        }

        cropDir.getAbsolutePath();

        Intent cropIntent = new Intent(SaveStatusFiles.this, CropPicFiles.class);
        // The photo URI is passed under "mUrl".
        cropIntent.putExtra("mUrl", photo);
        SaveStatusFiles.this.startActivityForResult(cropIntent, 100);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result changes nothing. Only RESULT_OK is handled, split by request code:
        // 101 is custom audio, 102 is a picked image, 100 is a finished crop.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                // From here the save adds tempAudioFile as an extra input and applies the "c"
                // replacement.
                appState.hasCustomAudio = true;
                SongInfo song = appState.listener;
                tempAudioFile = new File(song.path);
                // The previous concat list and audio.mp3 are deleted first, because the list is
                // opened in append mode and would otherwise keep the older lines.
                concatListFile = new File(AppStorage.getTempFile(this), "audio.txt");
                tempAudioFile = new File(AppStorage.getExternalVideoDir(this), "audio.mp3");
                tempAudioFile.delete();
                concatListFile.delete();
                int numberOfTracks = 0;
                // Repeat the chosen track in the concat list until it covers the video length.
                do {
                    String name = "file '%s'";
                    // Within the quotes an apostrophe is written as '\'' for ffmpeg's concat list.
                    String line = String.format(
                            name,
                            appState.listener.path.replace("'", "'\\''"));

                    if (!AppStorage.getTempFile(this).exists()) {
                        AppStorage.getTempFile(this).mkdirs();
                    }

                    File file = new File(AppStorage.getTempFile(this), "audio.txt");
                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                        }
                    }
                    try {
                        BufferedWriter writer = new BufferedWriter(new FileWriter(file, true));
                        writer.append(line);
                        writer.newLine();
                        writer.close();
                    } catch (IOException e) {
                    }
                } while (!(durationSeconds * 1000.0F <= appState.listener.duration * numberOfTracks) && ++numberOfTracks <= 101);

                // ffmpeg joins the listed repeats: concat demuxer, -safe 0 so absolute paths are
                // accepted, stream copy, and two audio channels, into audio.mp3.
                final String[] imageCommands = {
                        AppStorage.getFfmpegPath(this),
                        "-f",
                        "concat",
                        "-safe",
                        "0",
                        "-i",
                        concatListFile.getAbsolutePath(),
                        "-c",
                        "copy",
                        "-preset",
                        "ultrafast",
                        "-ac",
                        "2",
                        tempAudioFile.getAbsolutePath()
                };

                try {
                    // Reading the error stream to its end drains the pipe so ffmpeg cannot stall
                    // on it, and it returns only when the process has closed the stream.
                    Process process = Runtime.getRuntime().exec(imageCommands);
                    // Read the error output until the process closes it.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                    }
                } catch (IOException e) {
                }

            } else if (requestCode == 102) {
                // A picked image comes back as an "imgUrl" string and goes straight to the cropper
                // for the current slot.
                Uri photo = Uri.parse(data.getStringExtra("imgUrl"));
                if (photo != null) {
                    openCropper(photo);
                } else {
                    Toast.makeText(this, "can not retrieve selected image", Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == 100) {
                // The crop result's "cropUrl" path is announced to the media scanner. It then
                // replaces the entry at currentIndex in both croppedPaths and selectedPaths, and
                // removing before inserting keeps each list's length.
                Uri photo = Uri.parse(data.getStringExtra("cropUrl"));
                if (photo != null) {
                    String imgPath = photo.getPath();
                    File cropFile = new File(imgPath);

                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(cropFile);
                    mediaScanIntent.setData(contentUri);
                    sendBroadcast(mediaScanIntent);
                    croppedPaths.remove(currentIndex);
                    croppedPaths.add(currentIndex, imgPath);
                    for (int i = 0; i < croppedPaths.size(); i++) {
                    }
                    selectedPaths.remove(currentIndex);
                    selectedPaths.add(currentIndex, imgPath);
                    // Moves currentIndex to the first unfilled slot. For slots ["p", "", ""], it
                    // becomes 1. When no slot is empty it stays on the slot just filled, so the
                    // next crop replaces that one.
                    Boolean shouldCreateStatus = true;
                    for (int i = 0; i < selectedPaths.size(); i++) {
                        if (selectedPaths.get(i) == "") {
                            if (firstEmptyIndex == null) {
                                firstEmptyIndex = i;
                            }
                            if (shouldCreateStatus) {
                                currentIndex = i;
                                shouldCreateStatus = false;
                            }
                        }
                    }
                    // The strip now shows the filled paths instead of the placeholders.
                    pathAdapter.paths = selectedPaths;
                    pathAdapter.notifyDataSetChanged();
                }
            }
        }
    }

}
