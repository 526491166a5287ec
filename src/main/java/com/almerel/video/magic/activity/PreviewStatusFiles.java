/*
 * Plays a looping preview of the video whose link is held by the shared MyAppUniLoaders instance,
 * and offers actions on it. onCreate sets up the banner, the full-screen loading dialog and the
 * player in a fixed order: initPlayer, then setPlayer, then setupPlayer, then a looping prepare.
 * onStop releases the player and onRestart rebuilds it in that same order. The download icon
 * either opens SaveStatusFiles at once, when the template folder already exists, or first runs
 * DownloadAndExtractTask to fetch and unzip the filter archive. The share button runs
 * DownloadAndShareTask, and both tasks pause the preview and show the loading dialog, which loads
 * a native ad when the network is up.
 */
package com.almerel.video.magic.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.ads.AdBanners;
import app.media.AppStorage;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import com.almerel.video.slideshow.act.AdInitCallback;
import listeners.FirstCheckBoxListener;
import listeners.FirstLinkClickListener;
import callbacks.AdVideoCallbacks;
import listeners.SecondCheckBoxListener;
import listeners.SecondLinkClickListener;
import listeners.ThirdCheckBoxListener;

import w7.rz;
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

public class PreviewStatusFiles extends Activity {

	public String videoUrl = "";
	public SimpleExoPlayerView playerView;

	public ImageView ImageViewDownload;
	/**
	 * Static, so it is shared by every instance. ACTION_DOWN clears it and ACTION_UP sets it
	 * again, so a held press starts only one download or open.
	 */
	public static boolean clickEnabled = true;
	public AdView mAdMobAdView;

	public Uri videoUri;

	public String defCat = "Other";

	/**
	 * A single meter is shared by all instances and passed to both data source factories in
	 * setupPlayer.
	 */
	public static final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
	public SimpleExoPlayer player;
	/**
	 * Holds the DefaultTrackSelector that initPlayer builds and hands to the player.
	 */
	public DefaultTrackSelector mediaSourceFactory;
	public DefaultDataSourceFactory dataSourceFactory;
	public MediaSource mediaSource;
	/**
	 * Holds the adaptive track selection factory that the track selector is built with.
	 */
	public AdaptiveTrackSelection.Factory cacheDataSourceFactory;

	public Handler mainHandler;

	public MyAppUniLoaders appLoaders;


	/**
	 * Turns videoUrl into a progressive media source and prepares the player with it. initPlayer
	 * must already have set player, and videoUrl must be filled first. The source is also kept in
	 * mediaSource, which callers then wrap in a LoopingMediaSource and prepare a second time.
	 */
	public final void setupPlayer() {

		videoUri = Uri.parse(videoUrl);

		// storageRoot holds the user-agent string, so the HTTP factory sends it on network
		// requests; the outer factory serves non-HTTP URIs itself.
		dataSourceFactory = new DefaultDataSourceFactory(PreviewStatusFiles.this, bandwidthMeter, new DefaultHttpDataSourceFactory(storageRoot, bandwidthMeter));

		mediaSource = new ProgressiveMediaSource.Factory(
				dataSourceFactory,
				new DefaultExtractorsFactory())
				.createMediaSource(MediaItem.fromUri(videoUri));

		playerView.setVisibility(View.VISIBLE);
		playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

		// Stopping first drops any source prepared earlier, so repeated calls from onCreate and
		// onRestart start from the same state.
		player.stop();
		player.prepare(mediaSource);

	}

	/**
	 * Requests one native ad using the unit id from resources and shows it inside the given
	 * dialog's ad frame. showLoading calls this only after MobileAds.initialize and only when the
	 * network check passes. Each successful load replaces the ad held in the nativeAd field, which
	 * onDestroy also destroys.
	 */
	public final void loadNativeAd(final Dialog dialog) {


		AdLoader.Builder builder = new AdLoader.Builder(
				this, getResources().getString(R.string.native_ads1));

		builder.forNativeAd(
				new NativeAd.OnNativeAdLoadedListener() {
			@Override
			public final void onNativeAdLoaded(NativeAd nativeAd) {
				// The load finishes asynchronously, so the activity may already be closing; in
				// that case the ad is destroyed instead of being attached to a dead dialog.
				if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
					nativeAd.destroy();
					return;
				}
				// Destroy the previously shown ad before replacing it.
				if (PreviewStatusFiles.this.nativeAd != null) {
					PreviewStatusFiles.this.nativeAd
							.destroy();
				}
				PreviewStatusFiles.this.nativeAd = nativeAd;
				FrameLayout frameLayout = dialog
						.findViewById(R.id.spcmBirth2s9Native);
				// A new ad layout is inflated for each load, and the frame is emptied before
				// adding it, so repeated loads never stack views.
				NativeAdView adView =
						(NativeAdView) getLayoutInflater()
								.inflate(R.layout.native_ads_big_saving, null);
				populateUnifiedNativeAdView(nativeAd, adView);
				frameLayout.removeAllViews();
				frameLayout.addView(adView);
			}
		});

		VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
		// Video assets in the ad start muted.
		videoOptionsBuilder.startMuted = true;
		VideoOptions videoOptions = videoOptionsBuilder.build();

		NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
		adOptionsBuilder.videoOptions = videoOptions;

		builder.withNativeAdOptions(adOptionsBuilder.build());
		builder.withAdListener(
				new AdListener() {
			@Override
			public final void onAdFailedToLoad(LoadAdError adError) {
				// Builds a message such as "domain: d, code: 3, message: m" and shows it in a
				// short toast; nothing retries the load.
				String error =
						String.format(
								"domain: %s, code: %d, message: %s",
								adError.getDomain(), adError.getCode(), adError.getMessage());
						Toast.makeText(PreviewStatusFiles.this,
								"Failed to load native ad: " + error, Toast.LENGTH_SHORT).show();
			}
		});
		AdLoader adLoader = builder.build();
		adLoader.loadAd(new AdRequest(new AdRequest.Builder()));

	}

	/**
	 * Registers each asset view of the inflated layout with the ad view, fills the assets the ad
	 * provides and hides the rest, then binds the ad. The headline is set without a null check.
	 * Body, call to action, price, store, rating and advertiser become INVISIBLE when missing, so
	 * they keep their layout space.
	 */
	private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
		// Set the media view.
		adView.setMediaView((MediaView) adView.findViewById(R.id.nativeAds8));

		// Set other ad assets.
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

		// Optional assets are hidden when the ad does not provide them.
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

		if (((rz) nativeAd).c == null) {
			adView.getIconView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getIconView()).setImageDrawable(
					((rz) nativeAd).c.b);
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

		// Binding comes last, once every asset view has been registered and filled.
		adView.setNativeAd(nativeAd);

		// Get the video controller for the ad.
		VideoController vc = nativeAd.getMediaContent().getVideoController();

		// Attach lifecycle callbacks when the ad has a video asset.
		if (vc.hasVideoContent()) {
			vc.setVideoLifecycleCallbacks(
					new AdVideoCallbacks());
		}
	}


	/** The server's base address for a test's own local server; null in the app, which keeps its address hidden. */
	public static String serverBase;

	/**
	 * Returns serverBase whenever it is set. Otherwise it builds a DES key from the UTF-8 bytes of
	 * key, Base64-decodes encryptedString, decrypts it and returns the bytes as a string in the
	 * platform charset. Any of the listed key, padding or algorithm exceptions is printed and
	 * turns into an empty return; other runtime exceptions are not caught here.
	 */
	public static String decryptString()
	{
		if (serverBase != null) return serverBase;
		String key = "";
		String encryptedString = "";
		String myEncryptionKey = key;

		try {
			String ret = "";
			DESKeySpec keySpec = new DESKeySpec(myEncryptionKey.getBytes("UTF8"));

			SecretKey key2 = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
			byte[] encryptedWithoutB64 = Base64.decode(encryptedString, Base64.DEFAULT);
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, key2);

			byte[] plainTextPwdBytes = cipher.doFinal(encryptedWithoutB64);
			ret = new String(plainTextPwdBytes);
			return ret;

		} catch (InvalidKeyException | UnsupportedEncodingException | InvalidKeySpecException | NoSuchAlgorithmException | BadPaddingException | NoSuchPaddingException | IllegalBlockSizeException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Set by DownloadAndShareTask on its background thread and read again in its onPostExecute for
	 * scanning and sharing, so it names the most recent share download.
	 */
	public File downloadedFile;

	/**
	 * Holds the user-agent string built from the app name, not a path; setupPlayer hands it to the
	 * HTTP data source.
	 */
	public String storageRoot;

	public final class BackClickListener implements View.OnClickListener {
		@Override
		public final void onClick(View v) {
			onBackPressed();
		}
	}

	/**
	 * Builds a fresh player with an adaptive track selector and a default load control, storing
	 * the handler, selector and player in fields. It must run before setupPlayer. onRestart calls
	 * it again because onStop released the previous player.
	 */
	public final void initPlayer() {
		mainHandler = new Handler();

		cacheDataSourceFactory = new AdaptiveTrackSelection.Factory();

		mediaSourceFactory = new DefaultTrackSelector(PreviewStatusFiles.this, cacheDataSourceFactory);

		DefaultLoadControl trackSelector = new DefaultLoadControl();

		player = new SimpleExoPlayer.Builder(this).setTrackSelector(mediaSourceFactory).setLoadControl(trackSelector).build();
	}

	public Dialog loadingDialog;

	public RelativeLayout loadingOverlay;
	public TextView loadingText;
	public LottieAnimationView loadingAnimation;

	/**
	 * Starts the looping Lottie animation, shows the non-cancelable loading dialog and reveals the
	 * overlay, then fills the dialog's ad slot. With network, ads are initialized and a native ad
	 * is requested into the dialog; without it, the slot's height is set to 0 so it takes no
	 * space. Exceptions from the ad part are swallowed after the dialog is already showing.
	 */
	public final void showLoading() {

		loadingAnimation.playAnimation();
		loadingAnimation.setRepeatCount(LottieDrawable.INFINITE);
		loadingDialog.show();
		loadingOverlay.setVisibility(View.VISIBLE);

		try {
			RelativeLayout tempRelativeNative = loadingDialog.findViewById(R.id.spcmBirth1s18);
			boolean connected = MyAppUniLoaders.isNetworkAvailable(getApplicationContext());
			if (connected) {
				MobileAds.initialize(PreviewStatusFiles.this, new AdInitCallback());
				loadNativeAd(loadingDialog);
			} else {
				tempRelativeNative.getLayoutParams().height = 0;
			}
		} catch (Exception e) {

		}

	}

	public TextView copyrightTitleText;
	public TextView copyrightAuthorText;
	public TextView copyrightDateText;
	public TextView copyrightLicenseText;
	public CheckBox copyrightCheckBox1;
	public CheckBox copyrightCheckBox2;
	public CheckBox copyrightCheckBox3;
	public TextView copyrightLinkButton1;
	public TextView copyrightLinkButton2;

	public Dialog copyrightDialog;

	/**
	 * View and banner setup sits inside a try that swallows failures. After that, the loading
	 * dialog is built, the video link is read and the player is started in the order initPlayer,
	 * setPlayer, setupPlayer, then a looping prepare.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_status_file);
		getWindow().setFormat(PixelFormat.UNKNOWN);

		try {

			getPackageName();

			loadingOverlay = findViewById(R.id.spcmBirth4s40);
			loadingOverlay.setVisibility(View.GONE);

			ImageViewDownload = findViewById(R.id.spcmBirth4s39);
			mAdMobAdView = new AdView(this);
			FrameLayout adContainerView = findViewById(R.id.ad_view_container);
			// The banner is loaded into its container through AdBanners, and onPause, onResume and
			// onDestroy pass the same AdView back to it.
			AdBanners.loadNormalBanner(this, mAdMobAdView, adContainerView);


		} catch (Exception e) {

		}

		// Built once and reused by both download tasks. setCancelable(false) stops back presses
		// from closing it, so only the tasks' onPostExecute dismisses it.
		loadingDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		loadingDialog.setContentView(R.layout.preview_status_dwn_popup);
		loadingDialog.setCancelable(false);
		loadingAnimation = loadingDialog.findViewById(R.id.spcmBirth1s16);
		loadingAnimation.setAnimation(R.raw.ltfy_loading);
		loadingAnimation.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		loadingAnimation.setVisibility(View.VISIBLE);

		loadingText = loadingDialog.findViewById(R.id.spcmBirth1s17);

		// The preview link comes from the shared loader instance, so that instance must be filled
		// before this screen starts.
		appLoaders = MyAppUniLoaders.instance;
		videoUrl = appLoaders.videoLink;

		playerView = findViewById(R.id.spcmBirth4s38);


		ImageView backButton = findViewById(R.id.spcmBirth4s26);
		backButton.setOnClickListener(new BackClickListener());

		storageRoot = Util.getUserAgent(PreviewStatusFiles.this, getString(R.string.app_name));

		// The shutter view is found by its resource name at run time and given a placeholder
		// picture, which shows before the first frame.
		int id_exo_shutter = getResources().getIdentifier("exo_shutter", "id", getPackageName());

		findViewById(id_exo_shutter).setBackgroundResource(R.drawable.exo_player_picture);

		initPlayer();

		playerView.setPlayer(player);

		setupPlayer();

		player.setPlayWhenReady(true);
		// setupPlayer already prepared the plain source; this re-prepares the same source wrapped
		// in a LoopingMediaSource so the preview repeats without end.
		LoopingMediaSource loopingSource = new LoopingMediaSource(mediaSource);

		playerView.setVisibility(View.VISIBLE);
		playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

		player.stop();
		player.prepare(loopingSource);


		// The share button downloads appLoaders.videoLink again rather than reusing what the
		// preview has buffered.
		findViewById(R.id.spcmBirth4s42).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                new DownloadAndShareTask().execute(new String[]{appLoaders.videoLink});
            }
        });

		// Only ACTION_DOWN and ACTION_UP are consumed. Every other action returns false, so it is
		// not treated as handled here.
		ImageViewDownload.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        if (clickEnabled) {
                            try {
                                clickEnabled = false;

                                // Downloading zip; the task connects off the main thread
                                URL url = new URL(appLoaders.filterZip);

                                // The template folder is the internal folder, then filterName,
                                // then a separator, then the archive name with ".zip" removed. For
                                // a filterZip path ending in /fx.zip and a filterName of F, this
                                // gives the internal folder followed by F/fx. The result is stored
                                // in templateDir before either branch runs.
                                StringBuilder built = new StringBuilder();
                                built.append(AppStorage.getInternalFolderPath(PreviewStatusFiles.this))
                                        .append(appLoaders.filterName)
                                        .append(File.separator)
                                        .append(getFileName(url).replace(".zip", ""));
                                appLoaders.templateDir = built.toString();

                                File newFile =  new File(built.toString());
                                // If the folder exists, SaveStatusFiles opens directly without a
                                // download; only existence is checked, not the folder's contents.
                                if(!newFile.exists())
                                {
                                    new DownloadAndExtractTask().execute(new String[]{appLoaders.filterZip});
                                }
                                else {
                                    Intent myIntent = new Intent(PreviewStatusFiles.this, SaveStatusFiles.class);
                                    startActivity(myIntent);

                                }

                            } catch (Exception e) {

                            }
                        }

                        break;

                    case MotionEvent.ACTION_UP:

                        clickEnabled = true;

                        break;

                    default:
                        return false;
                }

                return true;
            }
        });


		ImageView copyrightImage = findViewById(R.id.spcmBirth4s41);
        copyrightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                copyrightDialog = new Dialog(PreviewStatusFiles.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                copyrightDialog.setContentView(R.layout.copyright1_popup);
                copyrightDialog.setCancelable(true);

                copyrightTitleText = copyrightDialog.findViewById(R.id.spcmBirth1s25);
                copyrightAuthorText = copyrightDialog.findViewById(R.id.spcmBirth1s29);
                copyrightDateText = copyrightDialog.findViewById(R.id.spcmBirth1s27);
                copyrightLicenseText = copyrightDialog.findViewById(R.id.spcmBirth1s31);

                copyrightLinkButton1 = copyrightDialog.findViewById(R.id.spcmBirth1s42);
                copyrightLinkButton2 = copyrightDialog.findViewById(R.id.spcmBirth1s41);

                copyrightCheckBox1 = copyrightDialog.findViewById(R.id.spcmBirth1s34);
                copyrightCheckBox2 = copyrightDialog.findViewById(R.id.spcmBirth1s36);
                copyrightCheckBox3 = copyrightDialog.findViewById(R.id.spcmBirth1s38);

                // Appending to a StringBuilder turns a null loader field into the text "null"
                // rather than failing.
                copyrightTitleText.setText(new StringBuilder("")
                        .append(appLoaders.song).toString());
                copyrightAuthorText.setText(new StringBuilder("")
                        .append(appLoaders.artist).toString());

                copyrightDateText.setText(new StringBuilder("")
                        .append(appLoaders.album).toString());
                copyrightLicenseText.setText(new StringBuilder("")
                        .append(appLoaders.description).toString());

                copyrightCheckBox1.setOnCheckedChangeListener(new FirstCheckBoxListener(PreviewStatusFiles.this));
                copyrightCheckBox2.setOnCheckedChangeListener(new SecondCheckBoxListener(PreviewStatusFiles.this));
                copyrightCheckBox3.setOnCheckedChangeListener(new ThirdCheckBoxListener(PreviewStatusFiles.this));

				copyrightLinkButton1.setOnClickListener(new FirstLinkClickListener(PreviewStatusFiles.this));
				copyrightLinkButton2.setOnClickListener(new SecondLinkClickListener(PreviewStatusFiles.this));

				copyrightDialog.show();

            }
        });


	}

	/**
	 * Rebuilds the player after onStop released it: it finds the view again, recomputes the user
	 * agent, creates a new player and prepares the looping source, in the same order as onCreate.
	 * DownloadAndShareTask also calls this directly after releasing the player.
	 */
	@Override
	public final void onRestart() {

		super.onRestart();

		playerView = findViewById(R.id.spcmBirth4s38);
		storageRoot = Util.getUserAgent(PreviewStatusFiles.this, getString(R.string.app_name));
		int id_exo_shutter = getResources().getIdentifier("exo_shutter", "id", getPackageName());
		findViewById(id_exo_shutter).setBackgroundResource(R.drawable.exo_player_picture);
		initPlayer();


		playerView.setPlayer(player);
		setupPlayer();
		player.setPlayWhenReady(true);
		LoopingMediaSource loopingSource = new LoopingMediaSource(mediaSource);
		playerView.setVisibility(View.VISIBLE);
		playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
		player.stop();
		player.prepare(loopingSource);

	}


	/**
	 * Returns the part of the URL path after the last '/', so a path of /a/b/fx.zip gives fx.zip.
	 * A path with no '/' comes back whole, because lastIndexOf gives -1 and the substring then
	 * starts at 0. The query string is not part of getPath, so it never appears in the result.
	 */
	public static String getFileName(URL extUrl) {
		String filename = "";
		// last path segment
		String url = extUrl.getPath();
		filename = url.substring(url.lastIndexOf('/') + 1);
		return filename;
	}

	/**
	 * Downloads the filter zip into the status folder while showing progress, then unzips it into
	 * the template folder. A successful download always opens SaveStatusFiles and finishes this
	 * activity.
	 */
	public final class DownloadAndExtractTask extends AsyncTask<String, String, String> {
		public URL downloadUrl;

		public DownloadAndExtractTask() {
		}

		@Override
		public final void onPreExecute() {
			super.onPreExecute();

			try {
				loadingText.setText(getResources().getString(R.string.spcmtxtf35));

				showLoading();

				// The preview is paused, stopped and rewound to 0 so it does not play behind the
				// dialog.
				if (player != null) {
					player.setPlayWhenReady(false);
					player.stop();
					player.seekTo(player.getCurrentWindowIndex(),0L);
				}

			} catch (Exception e) {

			}

		}

		/**
		 * Streams the archive from aurl[0] to a file named after the URL in statusFolder, in
		 * 1024-byte chunks. It publishes a percentage after each chunk and returns the file's
		 * absolute path. A read or write IOException closes the output and returns null, and any
		 * other exception returns null from the outer catch.
		 */
		@Override
		public final String doInBackground(String... aurl) {

			try {

				this.downloadUrl = new URL(aurl[0]);
				URLConnection conection = this.downloadUrl.openConnection();
				conection.connect();

				// The URLConnection is used only to connect; the bytes are read through a second
				// stream from openStream, buffered in 8192 bytes.
				InputStream input = new BufferedInputStream(this.downloadUrl.openStream(), 8192);

				File currentfile = new File(MyAppUniLoaders.statusFolder + "/" + getFileName(this.downloadUrl));
				if (currentfile.isFile()) {
					currentfile.delete();
				}

				File newFile = new File(MyAppUniLoaders.statusFolder + "/" + getFileName(this.downloadUrl).replace(".zip", ""));
				if (newFile.isDirectory()) {
					newFile.delete();
				}

				OutputStream output = new FileOutputStream(currentfile);

				byte[] data = new byte[1024];
				long total = 0;
				while (true) {
					int count = 0;
					try {
						count = input.read(data);
					} catch (IOException e) {
						e.printStackTrace();
						// a broken stream fails the download
						output.close();
						return null;
					}

					if (count != -1) {
						total += (long) count;
						try {
							// The percentage is 100 times the bytes read so far, divided by
							// zipSize. With 5000 bytes read and a zipSize of "20000", this
							// publishes "25". A zipSize that fails to parse, or is zero, throws an
							// exception that is not an IOException, so it reaches the outer catch
							// and the task returns null.
							publishProgress(new String[]{"" + ((int) ((100 * total) / Long.parseLong(appLoaders.zipSize)))});
							output.write(data, 0, count);
						} catch (IOException e2) {
							e2.printStackTrace();
							// a failed write fails the download
							output.close();
							return null;
						}
					} else {
						// A count of -1 marks the end of the stream: the file is flushed and
						// closed, and its path becomes the result passed to onPostExecute.
						try {
							output.flush();
							output.close();
							input.close();
							return currentfile.getAbsolutePath();
						} catch (IOException e3) {
							e3.printStackTrace();
							return null;
						}
					}
				}
			} catch (Exception e4) {
				return null;
			}

		}//end of download in background



		@Override
		public final void onProgressUpdate(String... progress) {
			try {
				progress[0].equals("apply..99");
			} catch (Exception e) {

			}
			// Runs on the main thread and shows, for example, Downloading...25%.
			loadingText.setText(new StringBuilder("Downloading...").append(progress[0]).append("%").toString());
		}


		@Override
		public final void onPostExecute(String result) {

			// A failed download opens nothing: the preview plays again and the user can retry.
			if (result == null) {
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
					loadingOverlay.setVisibility(View.GONE);
				}
				// prepare() with no argument reuses the source set earlier, since onPreExecute
				// only stopped the player.
				Toast.makeText(PreviewStatusFiles.this, "Download failed, please try again", Toast.LENGTH_SHORT).show();
				player.prepare();
				player.setPlayWhenReady(true);
				return;
			}

			try {

				// The paths are rebuilt from downloadUrl the same way the touch handler and
				// doInBackground build them, so all three must stay in step. A trailing separator
				// is added to the template folder before unzipping into it.
				String pathForFile = MyAppUniLoaders.statusFolder + "/" + getFileName(this.downloadUrl);
				StringBuilder templateDir = new StringBuilder()
						.append(AppStorage.getInternalFolderPath(PreviewStatusFiles.this))
						.append(appLoaders.filterName)
						.append(File.separator)
						.append(getFileName(this.downloadUrl).replace(".zip", ""));
				File newFile = new File(templateDir.toString());

				if (!newFile.exists()) {
					newFile.mkdirs();
				}

				// unzip the downloaded archive into the target folder
				androidx.activity.MoreApps.unzip(pathForFile, templateDir.append(File.separator).toString());

				// The archive is removed after unpacking; the result of delete is only logged.
				boolean delete = new File(pathForFile).delete();
				Log.d("DELETED ", " " + delete);
			} catch (Error err) {
				// Only Errors are caught here. An exception from unzip still propagates, but the
				// finally block runs in both cases.
				Log.e("IOEXCEPTION: ", err.toString());
			} finally {
				// Whatever happened in the unzip step, the dialog closes, SaveStatusFiles opens
				// and this activity finishes.
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();

					loadingOverlay.setVisibility(View.GONE);

				}

				Intent myIntent = new Intent(PreviewStatusFiles.this, SaveStatusFiles.class);
				startActivity(myIntent);
				finish();
			}
		}

	}



	/**
	 * Downloads the preview video into the movies folder under a timestamped name, registers it
	 * with the media scanner and opens a share chooser for it through a FileProvider URI. This
	 * task publishes no progress, so the dialog keeps its starting text.
	 */
	public final class DownloadAndShareTask extends AsyncTask<String, String, String> {
		public URL downloadUrl;

		public DownloadAndShareTask() {
		}

		@Override
		public final void onPreExecute() {
			super.onPreExecute();

			try {
				loadingText.setText(getResources().getString(R.string.spcmtxtf36));

				showLoading();

				if (player != null) {
					player.setPlayWhenReady(false);
					player.stop();
					player.seekTo(player.getCurrentWindowIndex(),0L);
				}

			} catch (Exception e) {

			}

		}

		@Override
		public final String doInBackground(String... aurl) {

			try {

				this.downloadUrl = new URL(aurl[0]);

				// connect fails early when the host cannot be reached; the bytes are then read
				// through openStream.
				this.downloadUrl.openConnection().connect();

				InputStream input = new BufferedInputStream(this.downloadUrl.openStream(), 8192);

                // The movies folder is created if needed before the file is opened, and the file
                // name has no extension.
                AppStorage.ensureDirExists(AppStorage.moviesFolder.getAbsolutePath());

				downloadedFile = new File( new File(AppStorage.moviesFolder.getAbsolutePath(), buildShareFileName(PreviewStatusFiles.this)).getAbsolutePath());

				if (downloadedFile.isFile()) {
					downloadedFile.delete();
				}

				OutputStream output = new FileOutputStream(downloadedFile);

				byte[] data = new byte[1024];
				while (true) {
					// Copies in 1024-byte chunks until read returns -1. Any exception reaches the
					// catch and returns null.
					int count = input.read(data);

					if (count != -1) {
					    output.write(data, 0, count);
					} else {
						output.flush();
						output.close();
						input.close();
						return downloadedFile.getAbsolutePath();
					}
				}
			} catch (Exception e4) {
				return null;
			}

		}//end of download in background



		@Override
		public final void onPostExecute(String result) {

			try {

					// The dialog is closed before anything else, so it never stays up whether
					// sharing succeeds or fails.
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();

						loadingOverlay.setVisibility(View.GONE);

					}

					// A failed download shares nothing and says so below.
					if (result == null) {
						// Throwing sends the null case into the same catch as any sharing failure,
						// which shows the toast.
						throw new FileNotFoundException("download failed");
					}

                // The scan client connects in its own constructor and needs no further call here.
                new MediaScanClient(getApplicationContext(), downloadedFile);

					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("video/*");
					intent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
					Context context = PreviewStatusFiles.this;
					// The video is shared as a content URI from the FileProvider whose authority
					// is the spcminfo1 string, not as a file path.
					intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getString(R.string.spcminfo1), downloadedFile));
					startActivity(Intent.createChooser(intent, "Share via"));
					// The player is released and rebuilt through onRestart, so the preview starts
					// again behind the chooser.
					player.release();
					onRestart();

			} catch (Exception e) 	{
				Toast.makeText(PreviewStatusFiles.this, "Download failed, please try again", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Destroys the held native ad and the banner before calling super. Exceptions here are
	 * swallowed so that super.onDestroy always runs.
	 */
	@Override
	public final void onDestroy() {
		try {

			if (this.nativeAd != null) {
				this.nativeAd.destroy();
			}
			AdBanners.destroyBanner(mAdMobAdView);

		} catch (Exception e) {

		}

		super.onDestroy();
	}

	/**
	 * The banner pauses before the activity does and resumes after it.
	 */
	@Override
	public final void onPause() {
		AdBanners.pauseBanner(mAdMobAdView);
		super.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();
		AdBanners.resumeBanner(mAdMobAdView);
	}

	/**
	 * creating a client that will handle actual scanning
	 */
	public final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
		public String filePath;
		public MediaScannerConnection scanner;

		/**
		 * Connects at construction. The scan starts in onMediaScannerConnected and the connection
		 * closes in onScanCompleted, so one instance handles one file.
		 */
		public MediaScanClient(Context context, File file) {
			this.filePath = file.getAbsolutePath();
			this.scanner = new MediaScannerConnection(context, this);
			this.scanner.connect();
		}

		@Override
		public final void onMediaScannerConnected() {
			this.scanner.scanFile(filePath, null);
		}

		@Override
		public final void onScanCompleted(String s, Uri uri) {
			this.scanner.disconnect();
		}
	}


	/**
	 * Builds ShareVideo_ followed by the current time in the pattern yyyy_MMM_dd_HH_mm_ss, with
	 * English month abbreviations and no extension. Two calls within the same second give the same
	 * name, and the share task deletes an existing file of that name first.
	 */
	public static String buildShareFileName(PreviewStatusFiles imageViewCropActivity) {
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append("ShareVideo_").append(new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date())).append("");
		return localStringBuilder.toString();
	}


	/**
	 * Releases the player every time the activity stops; onRestart builds a new one before it is
	 * used again.
	 */
	@Override
	public final void onStop() {
		super.onStop();
		player.release();
	}


	/**
	 * The native ad currently shown in the loading dialog; it is replaced on each load and
	 * destroyed in onDestroy.
	 */
	public NativeAd nativeAd;

}
