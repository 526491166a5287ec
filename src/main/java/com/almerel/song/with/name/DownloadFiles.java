/*
 * Downloads a name song from a URL passed in the launching intent and shows its progress. onCreate
 * reads the name and url1 extras, wires the download image to DownloadClickListener and, when a
 * network is available, initializes the mobile ads SDK and requests a native ad. DownloadTask, an
 * AsyncTask, swaps the button for a progress panel on the UI thread, copies the URL's bytes to
 * outputPath in the background while publishing a percentage, then shows either an error message
 * or a success dialog whose button plays the saved file. The downloading flag decides whether back
 * navigation is allowed.
 */
package com.almerel.song.with.name;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.google.android.gms.ads.MobileAds;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import app.playback.AdLoadListener;
import app.playback.NativeAdFailedListener;
import app.playback.PlaySongListener;

import util.MessageHelper;
import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;

import u6.q3_2;

import w7.yp;
import w7.z50;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;

public class DownloadFiles extends AppCompatActivity {
    public DownloadFiles activity;
    /**
     * While true, back press only shows a warning toast; onPostExecute resets it to false.
     */
    public boolean downloading = false;
    public LottieAnimationView lottiDwnLoad;
    public ImageView spcmBirth2s7;
    public static boolean saved;

    public RelativeLayout relShowProcess;
    public String songName;
    public TextView txtPercentage;
    public NativeAd nativeAd;
    public String url;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.download_song_file);
        this.activity = this;
        this.downloading = false;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.spcmBirth2s7 = (ImageView) findViewById(R.id.spcmBirth2s7);
        this.relShowProcess = (RelativeLayout) findViewById(R.id.relShowProcess);
        this.spcmBirth2s7.setVisibility(View.VISIBLE);
        // The button starts visible and the progress panel hidden; onPreExecute swaps them once a
        // download begins.
        this.relShowProcess.setVisibility(View.GONE);
        this.songName = getIntent().getStringExtra("name");
        this.url = getIntent().getStringExtra("url1");
        getIntent().getBooleanExtra("bool1", false);
        getIntent().getBooleanExtra("bool2", false);
        this.lottiDwnLoad = (LottieAnimationView) findViewById(R.id.lottiDwnLoad);
        this.txtPercentage = (TextView) findViewById(R.id.txtPercentage);
        this.lottiDwnLoad.setAnimation(R.raw.ltfy_loading);
        this.lottiDwnLoad.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.lottiDwnLoad.setRepeatCount(LottieDrawable.INFINITE);
        this.txtPercentage.setText(getResources().getString(R.string.spcmsong7, "0%"));

        this.spcmBirth2s7.setOnClickListener(new DownloadClickListener(this));

        // Ads are only requested when a network is reported; without one the screen still works
        // with no native ad.
        if (MyAppUniLoaders.isNetworkAvailable(getApplicationContext())) {
            MobileAds.initialize(this, new InitListener());
            AdLoader.Builder loaderBuilder = new AdLoader.Builder(this, getResources().getString(R.string.native_ads1));
            loaderBuilder.forNativeAd(new AdLoadListener(this));
            VideoOptions.Builder optionsBuilder = new VideoOptions.Builder();
            optionsBuilder.startMuted = true;
            VideoOptions nativeAdOptions = new VideoOptions(optionsBuilder);
            try {
                // If this call throws RemoteException, the error is logged and the ad request
                // below still goes out.
                loaderBuilder.b.e4(new yp(4, false, -1, false, 1, new q3_2(nativeAdOptions), false, 0, 0, false, 0));
            } catch (RemoteException e2) {
                z50.h("Failed to specify native ad options", e2);
            }
            loaderBuilder.withAdListener(new NativeAdFailedListener());
            AdLoader adLoader = loaderBuilder.build();
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            adLoader.loadAd(new AdRequest(requestBuilder));
        }
    }

    @Override
    public final void onBackPressed() {
        if (this.downloading) {
            Toast.makeText(this, "While the name song is being saved,\n don't close, pause, back out, or resume this screen.", Toast.LENGTH_LONG).show();
        } else {
            // Returns to the name entry screen with two added flags and finishes this one, so it
            // isn't left on the back stack.
            startActivity(new Intent(getApplicationContext(), EditTextFiles.class).addFlags(67108864).addFlags(536870912));
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        try {
            if (this.nativeAd != null) {
                this.nativeAd.destroy();
            }
        } catch (Exception e2) {
            throw new RuntimeException(e2);
        }
        super.onDestroy();
    }

    /**
     * AsyncTask runs onPreExecute, doInBackground, then onPostExecute in that order, with
     * onProgressUpdate on the UI thread in between, so the result strings loaded in onPreExecute
     * are ready before the background work returns one of them.
     */
    public final class DownloadTask extends AsyncTask {
        public String outputPath;
        public String downloadFrom;
        public String strCorrupted;
        public String strSuccess;
        /**
         * Highest percentage shown so far; it starts at 0 so only rising values update the label.
         */
        public int curProgress;

        public DownloadTask(String outputPath, String download_from) {
            this.outputPath = outputPath;
            this.downloadFrom = download_from;
        }

        @Override
        public final Object doInBackground(Object[] objArr) {
            try {
                // The length comes from one connection and the bytes from a second stream opened
                // on the same URL.
                URL url = new URL(this.downloadFrom);
                URLConnection connection = url.openConnection();
                connection.connect();
                int contentLength = connection.getContentLength();
                BufferedInputStream bufferedInputStream = new BufferedInputStream(url.openStream());
                FileOutputStream fileOutputStream = new FileOutputStream(this.outputPath);
                byte[] buffer = new byte[1024];
                long downloaded = 0;
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    downloaded += read;
                    // Bytes so far over the reported length, e.g. 512000 of 1024000 gives 0.5 ×
                    // 100 = 50; a value is published once per chunk of up to 1024 bytes.
                    publishProgress(new Integer[]{Integer.valueOf((int) (((float) downloaded / contentLength) * 100.0f))});
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                bufferedInputStream.close();
                return this.strSuccess;
            } catch (Exception unused) {
                return this.strCorrupted;
            }
        }

        @Override
        public final void onPostExecute(Object obj) {
            DownloadFiles screen = DownloadFiles.this;
            screen.lottiDwnLoad.pauseAnimation();
            // The label is set to 100% whether the download succeeded or failed.
            screen.txtPercentage.setText(screen.getResources().getString(R.string.spcmsong7, "100%"));
            screen.downloading = false;
            String result = (String) obj;
            // Success is told apart from failure by string equality with the error text, so the
            // two resource strings must differ.
            if (result.equals(this.strCorrupted)) {
                MessageHelper.showMessage(screen.activity, this.strCorrupted);
            } else {
                String path = this.outputPath;
                screen.downloading = false;
                // The success dialog can't be dismissed by back or outside taps; its Play Song
                // button gets a PlaySongListener built from this screen, the dialog and the saved
                // path.
                final Dialog dialog = new Dialog(screen);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setContentView(R.layout.success_popup);
                ((TextView) dialog.findViewById(R.id.spcmBirth1s59)).setText("The song you requested has been saved.");
                Button button = (Button) dialog.findViewById(R.id.spcmBirth1s60);
                button.setText("Play Song");

                button.setOnClickListener(new PlaySongListener(screen, dialog, path));
                dialog.show();
            }
            super.onPostExecute(result);
        }

        @Override
        public final void onPreExecute() {
            // Runs on the UI thread before the background work, so the view swap and string
            // loading happen before any bytes are read.
            DownloadFiles.this.spcmBirth2s7.setVisibility(View.GONE);
            DownloadFiles.this.relShowProcess.setVisibility(View.VISIBLE);
            DownloadFiles.this.lottiDwnLoad.playAnimation();
            this.strCorrupted = DownloadFiles.this.getResources().getString(R.string.spcmsong3);
            this.strSuccess = DownloadFiles.this.getResources().getString(R.string.spcmsong6);
            super.onPreExecute();
        }

        @Override
        public final void onProgressUpdate(Object[] objArr) {
            Integer[] numArr = (Integer[]) objArr;
            super.onProgressUpdate(numArr);
            // Many chunks map to the same whole percentage, e.g. a 1,000,000-byte file advances
            // about 0.1% per 1024-byte chunk, so this check redraws the text only when the value
            // rises.
            if (this.curProgress < numArr[0]) {
                this.curProgress = numArr[0];
                DownloadFiles screen = DownloadFiles.this;
                screen.txtPercentage.setText(screen.getResources().getString(R.string.spcmsong7, this.curProgress + "%"));
            }
        }
    }

}
