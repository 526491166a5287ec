/*
 * Full-screen exit screen with close, skip and rate controls and a horizontal list of other apps.
 * Close finishes the screen, skip opens SecondFiles with clear-task and clear-top flags and
 * finishes, and rate opens a SmartRate dialog. When a network is available, a background task
 * reads a JSON list under appDataPath. It shuffles all but the first two entries and fills the
 * static MoreApps icon, name and store-link lists, then attaches an AdsAdapter to the list.
 */
package com.seldatia.birthdayvideomaker.photo.slideshow.spcm;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.MoreApps;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.almerel.video.slideshow.PackageStatusReceiver;
import com.almerel.video.slideshow.act.SecondFiles;

import guy4444.smartrate.SmartRate;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Random;

import app.gif.JsonFetcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.screens.AdsAdapter;

public class Activity_Exit extends AppCompatActivity {

    public RecyclerView adsRecyclerView;
    public AdsAdapter adsAdapter;
    public TextView closeView;
    public TextView skipView;
    public ImageView rateView;
    public LinearLayoutManager layoutManager;
    /**
     * Base path from PackageStatusReceiver.decryptDes(). LoadAdsTask appends the ads file name to
     * it.
     */
    public String appDataPath;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Window features must be requested before setContentView below, and a failure here
            // ends onCreate with an unchecked exception.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        setContentView(R.layout.activity_exit);

        closeView = (TextView) findViewById(R.id.textClose1);
        skipView = (TextView) findViewById(R.id.textSkip1);
        rateView = (ImageView) findViewById(R.id.rateMe1);

        // Any exception while reading the path is ignored, leaving appDataPath at its default.
        try {
            boolean adsEnabled = MyAppUniLoaders.adsEnabled;
            this.appDataPath = PackageStatusReceiver.decryptDes();
        } catch (Exception e) {
        }

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        skipView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("InlinedApi")
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Activity_Exit.this, SecondFiles.class);
                // setFlags replaces any earlier flags, and CLEAR_TOP is then added on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);//new activity start
                finish();
            }
        });

        rateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any failure from the rating dialog is rethrown unchecked and ends the click
                    // handler with an exception.
                    SmartRate.Rate(Activity_Exit.this,
                            "Rate Us",
                            "Tell others what you think about this app",
                            "Continue",
                            "Please take a moment and rate us on Google Play",
                            "click here",
                            "Cancel",
                            "Thanks for the feedback",
                            Color.parseColor("#43A047"),
                            4);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });

        try {
            adsRecyclerView = (RecyclerView) findViewById(R.id.homeAdsView);
            layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            adsRecyclerView.setLayoutManager(layoutManager);

            // This horizontal, non-reversed manager replaces the vertical one set just above, so
            // the list scrolls sideways.
            LinearLayoutManager horizontalLayoutManager
                    = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            adsRecyclerView.setLayoutManager(horizontalLayoutManager);

            // Without a network the task never starts, and the list gets no adapter.
            if (MyAppUniLoaders.isNetworkAvailable(getApplicationContext()))
                new LoadAdsTask().execute();

        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }
    /**
     * Reads the ads JSON in doInBackground, off the main thread. onPostExecute then attaches the
     * adapter on the main thread, after the lists are filled.
     */
    public final class LoadAdsTask extends AsyncTask<String, String, String> {

        /**
         * Array read from the "Applications" key. It stays null when the fetch returns null.
         */
        public JSONArray Lists = null;

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... params) {
            JSONObject jObj = null;
            try {
                String filename = Activity_Exit.this.appDataPath + "ads/adsfile.json";
                JsonFetcher jParser = new JsonFetcher();
                jObj = jParser.fetchJson(filename);
                // The three lists are replaced before parsing, so a null fetch leaves them empty
                // rather than holding older entries.
                MoreApps.icons = new ArrayList<String>();
                MoreApps.names = new ArrayList<String>();
                MoreApps.storeLinks = new ArrayList<String>();
                if (jObj != null) {
                    Lists = jObj.getJSONArray("Applications");

                    // Shuffle the entries from index 2 on; the first two keep their place
                    Random rnd = new Random();
                    int firstShuffled = 2;
                    // j is drawn from firstShuffled to i inclusive. Example: 5 entries with i = 4
                    // give nextInt(3) + 2, so 2 to 4. With fewer than three entries the loop does
                    // not run.
                    for (int i = Lists.length() - 1; i >= firstShuffled; i--) {
                        int j = rnd.nextInt(i + 1 - firstShuffled) + firstShuffled;
                        // Swaps entries i and j using put, which overwrites the value at an index.
                        Object object = Lists.get(j);
                        Lists.put(j, Lists.get(i));
                        Lists.put(i, object);
                    }

                    // Index i in icons, names and storeLinks refers to the same entry, so the three
                    // adds stay together. A missing key throws and ends parsing, which can leave the
                    // lists at different lengths.
                    for (int i = 0; i < Lists.length(); i++) {
                        JSONObject entry = Lists.getJSONObject(i);
                        MoreApps.icons.add(entry.getString("Icon1"));
                        MoreApps.names.add(entry.getString("Name1"));
                        MoreApps.storeLinks.add(entry.getString("PkgName1"));
                    }
                }

            } catch (JSONException e) {
                // A JSON error is only logged. The method still returns null, and onPostExecute
                // runs with whatever the lists hold.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(String json) {
            // json is always null here, as doInBackground returns null. The adapter is built only
            // after the lists have been filled.
            adsAdapter = new AdsAdapter(Activity_Exit.this);
            adsRecyclerView.setAdapter(adsAdapter);
        }
    }
}
