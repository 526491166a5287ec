/*
 * Shows a grid of birthday video templates read from a remote JSON catalogue. onCreate sets up the
 * toolbar, a banner ad, a looping Lottie animation, the external video folder and the temp zip
 * folder, then starts JsonLoadTask on the catalogue URL, but only when a network is available. The
 * task fills the parallel static lists in CatalogueLists in the background, and onPostExecute
 * gives showImages to a StatusGridAdapter on the grid. State moves through static fields:
 * statusFolder is copied into MyAppUniLoaders, and AppStorage.categoryName and cacheDir are set
 * before the load starts.
 */
package com.almerel.video.magic.activity;

import android.animation.ValueAnimator;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.CatalogueLists;
import androidx.appcompat.widget.Toolbar;

import adapters.StatusGridAdapter;
import app.ads.AdBanners;
import app.media.AppStorage;
import com.airbnb.lottie.LottieAnimationView;
import com.almerel.video.slideshow.act.SecondFiles;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import base.BaseActivity;

import app.gif.JsonFetcher;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.android.gms.ads.AdView;

public class SelectStatusFiles extends BaseActivity {
    /**
     * These static view fields are set in onCreate, and each new onCreate overwrites them.
     */
    public static LottieAnimationView wifiAnimation;
    /**
     * Absolute path of the temp zip folder, set in onCreate and read by JsonLoadTask in the
     * background.
     */
    public static String statusFolder;
    public Toolbar toolbar;
    public static TextView statusText;
    public static RelativeLayout dataConnectionLayout;
    /**
     * Assigned inside the try in onCreate; if that block throws first, it stays null when the
     * lifecycle methods pass it to AdBanners.
     */
    public AdView adManager;


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.video_status_file);
        // keep the screen on
        getWindow().addFlags(128);
        toolbar=(Toolbar)findViewById(R.id.spcmBirth1s93);
        toolbar.setTitle("Birthday Video with Effect");
        setToolbar(toolbar);
        getActionBarHelper().setDefaults();
        // Exceptions from ad setup are swallowed so the screen still loads, but
        // SecondFiles.folderPath must be assigned here because the catalogue URL below is built
        // from it.
        try{
            boolean adsEnabled = MyAppUniLoaders.adsEnabled;
            SecondFiles.folderPath = PreviewStatusFiles.decryptString();
            adManager = new AdView(this);

            FrameLayout adContainer = (FrameLayout)findViewById(R.id.ad_view_container);
            AdBanners.loadNormalBanner(this, adManager, adContainer);
        }catch (Exception e){}

        dataConnectionLayout = (RelativeLayout) findViewById(R.id.relDataConnection);
        wifiAnimation = (LottieAnimationView) findViewById(R.id.spcmBirth1s57);
        statusText = (TextView) findViewById(R.id.spcmBirth4s49);
        wifiAnimation.setAnimation(R.raw.ltfy_wifi);
        wifiAnimation.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        wifiAnimation.setVisibility(View.VISIBLE);
        wifiAnimation.playAnimation();
        // The repeat count is set after playAnimation starts and makes the animation loop without
        // end.
        wifiAnimation.setRepeatCount(ValueAnimator.INFINITE);
        // Creates the external video directory and any missing parents; the result of mkdirs is
        // not checked.
        File file = new File(AppStorage.getExternalVideoDir(this).getAbsolutePath().toString());
        if (!file.exists()) {
            file.mkdirs();
        }
        statusFolder = AppStorage.getTempZipFile(this).getAbsolutePath().toString();
        File statusDir = new File(statusFolder);
        if (!statusDir.exists()) {
            statusDir.mkdirs();
        }
        // Both AppStorage statics are set before the catalogue loads; cacheDir is a ".zip1" child
        // of the temp zip folder and is not created here.
        AppStorage.categoryName = "spcmBirthdayFiveNine";
        AppStorage.cacheDir = new File(AppStorage.getTempZipFile(this), ".zip1");
        // Plain string concatenation, so folderPath must already end with a path separator for
        // this to form a valid URL.
        String catalogueUrl = SecondFiles.folderPath + "BirthdayMagic/birthday.json";
        try {
            if (MyAppUniLoaders.isNetworkAvailable(getApplicationContext())) {
                // Relaxes the StrictMode thread policy of the main thread before the task starts.
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                // The return skips the toast. Without a network only the toast is shown, and the
                // task never runs, so the grid stays unfilled.
                new JsonLoadTask(catalogueUrl).execute(new String[0]);
                return;
            }
            Toast.makeText(getApplicationContext(), "Please Check Your Data Connection !!!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }


    @Override
    public final void onDestroy() {
        // The banner is destroyed before super.onDestroy; onPause and onResume pause and resume it
        // around the matching super calls.
        AdBanners.destroyBanner(adManager);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        AdBanners.pauseBanner(adManager);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AdBanners.resumeBanner(adManager);
    }

    /**
     * Takes the catalogue URL at construction and keeps the shuffled "Applications" array in
     * jsonArray.
     */
    public final class JsonLoadTask extends AsyncTask<String, Void, String> {
        public String url;
        public JSONArray jsonArray = null;

        public JsonLoadTask(String url) {
            this.url = url;
        }

        @Override
        public final void onPreExecute() {
        }

        /**
         * This runs off the main thread and always returns null. onPostExecute reads the results
         * from CatalogueLists's static lists rather than from its argument.
         */
        @Override
        public final String doInBackground(String... strArr) {
            try {
                JSONObject json = new JsonFetcher().fetchJson(this.url);
                // Fresh lists replace the static ones before the fetch result is checked, so a
                // null response leaves all twelve lists empty.
                CatalogueLists.showImages = new ArrayList<>();
                CatalogueLists.filterNames = new ArrayList<>();
                CatalogueLists.filterZips = new ArrayList<>();
                CatalogueLists.videoLinks = new ArrayList<>();
                CatalogueLists.photoNumbers = new ArrayList<>();
                CatalogueLists.sizes = new ArrayList<>();
                CatalogueLists.songs = new ArrayList<>();
                CatalogueLists.artists = new ArrayList<>();
                CatalogueLists.albums = new ArrayList<>();
                CatalogueLists.creditLinks = new ArrayList<>();
                CatalogueLists.uploadLinks = new ArrayList<>();
                CatalogueLists.descriptions = new ArrayList<>();
                CatalogueLists.showImages.clear();
                CatalogueLists.filterNames.clear();
                CatalogueLists.filterZips.clear();
                CatalogueLists.videoLinks.clear();
                CatalogueLists.photoNumbers.clear();
                CatalogueLists.sizes.clear();
                CatalogueLists.songs.clear();
                CatalogueLists.artists.clear();
                CatalogueLists.albums.clear();
                CatalogueLists.creditLinks.clear();
                CatalogueLists.uploadLinks.clear();
                CatalogueLists.descriptions.clear();
                // A null result skips parsing and leaves every list empty, which gives an empty
                // grid.
                if (json != null) {
                    this.jsonArray = json.getJSONArray("Applications");
                    // templates are downloaded into the .tempZIP folder made in onCreate
                    MyAppUniLoaders.statusFolder = SelectStatusFiles.statusFolder;
                    JSONArray ja = this.jsonArray;
                    // shuffle the entries in place
                    Random rnd = new Random();
                    // Swaps each position i, from the last down to 0, with a random j in [0, i].
                    // With 3 entries: i=2 picks j from 0..2, i=1 picks j from 0..1, and i=0 swaps
                    // with itself.
                    int i = ja.length();
                    while (--i >= 0) {
                        int j = rnd.nextInt(i + 1);
                        Object object = ja.get(j);
                        ja.put(j, ja.get(i));
                        ja.put(i, object);
                    }
                    this.jsonArray = ja;
                    // Row m goes to index m of every list, so the twelve lists stay parallel by
                    // index. A missing key throws JSONException, which ends the loop, and the
                    // lists filled earlier in that row then hold one more entry than the rest.
                    for (int m = 0; m < this.jsonArray.length(); m++) {
                        JSONObject object2 = this.jsonArray.getJSONObject(m);
                        CatalogueLists.showImages.add(object2.getString("Show_Image"));
                        CatalogueLists.filterNames.add(object2.getString("Filter_Name"));
                        CatalogueLists.filterZips.add(object2.getString("Filter_Zip"));
                        CatalogueLists.videoLinks.add(object2.getString("VideoLink"));
                        CatalogueLists.photoNumbers.add(object2.getString("PhotoNumber"));
                        CatalogueLists.sizes.add(object2.getString("Size"));
                        CatalogueLists.songs.add(object2.getString("Song"));
                        CatalogueLists.artists.add(object2.getString("Artist"));
                        CatalogueLists.albums.add(object2.getString("Album"));
                        CatalogueLists.creditLinks.add(object2.getString("Creditby"));
                        CatalogueLists.uploadLinks.add(object2.getString("Uploadby"));
                        CatalogueLists.descriptions.add(object2.getString("Description"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public final void onPostExecute(String str) {
            try {
                BaseActivity activity = SelectStatusFiles.this;
                // This runs on the main thread and the adapter gets only CatalogueLists.showImages. Any failure here
                // is swallowed and the grid stays empty.
                ScrollableGridView listView = (ScrollableGridView) activity.findViewById(R.id.spcmBirth4s48);
                // The adapter gets the static showImages list itself, the one doInBackground
                // filled.
                listView.setAdapter(new StatusGridAdapter(activity, CatalogueLists.showImages));

            } catch (Exception e) {
            }
        }
    }
}
