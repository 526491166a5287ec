/*
 * Shows a grid of birthday GIFs and lets the user preview and share one. onCreate checks
 * connectivity, loads a banner ad and creates the album folders. It then fills
 * CatalogueLists.gifPreviews and gifFiles, either from a remote JSON through LoadGifsTask or from
 * files already in the album folder. Both paths end by attaching a GifGridAdapter over the preview
 * list and dismissing the progress dialog. showGifDialog opens a preview with share and close
 * buttons, and the lifecycle callbacks forward pause, resume and destroy to the banner.
 */
package com.talnedor.extra.greeting.gif;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.CatalogueLists;

import app.ads.AdBanners;
import app.gif.DismissClickListener;
import app.gif.GifGridAdapter;
import app.gif.GifSelectionListener;
import app.gif.JsonFetcher;
import app.gif.ShareClickListener;
import app.media.AppStorage;

import com.bumptech.glide.Glide;
import com.almerel.video.magic.activity.PreviewStatusFiles;
import com.almerel.video.slideshow.act.SecondFiles;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.android.gms.ads.AdView;

/**
 * Implements GifSelectionListener and passes itself to GifGridAdapter, so grid selections are
 * reported back to this activity.
 */
@SuppressLint({"UseValueOf", "SetJavaScriptEnabled"})
public class Act_Gif extends Activity implements GifSelectionListener {
    // Created in onCreate only after the network check passes; the pause, resume and destroy
    // callbacks hand it to AdBanners.
    public AdView adManager;
    public GifGridAdapter adapter;
    public GridView gridView;
    // Non-cancelable spinner shown while the grid is filled; whichever branch builds the adapter
    // dismisses it.
    public ProgressDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gif_act);

        try {
            ((TextView) findViewById(R.id.txtHeader)).setText("Birthday GIF");
            
            boolean adsEnabled = MyAppUniLoaders.adsEnabled;
            // LoadGifsTask uses this as the prefix of the JSON location, so it must be set before
            // that task runs.
            SecondFiles.folderPath = PreviewStatusFiles.decryptString();
            
            
            // If there is no network at start, shows the close dialog and returns, so the album
            // folders and grid are never set up.
            if (!MyAppUniLoaders.isNetworkAvailable(this)) {
                showCloseDialog();
                return;
            }
            
            adManager = new AdView(this);	
            FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
            AdBanners.loadCollapsibleBanner(this, adManager, adContainer);
            
        } catch (Exception e) {}
        
        // Both album folders sit under the directory from AppStorage.getTempZipFile. currentAlbum
        // holds the full GIFs and smallAlbum their previews, which the path renaming below relies
        // on.
        MyAppUniLoaders.currentAlbum = new File(AppStorage.getTempZipFile(this), "Birthday").getAbsolutePath();
        MyAppUniLoaders.smallAlbum = new File(AppStorage.getTempZipFile(this), "SmallBirthday").getAbsolutePath();
        File myDir = new File(MyAppUniLoaders.currentAlbum);
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        File myDir1 = new File(MyAppUniLoaders.smallAlbum);
        if (!myDir1.exists()) {
            myDir1.mkdirs();
        }
        gridView = (GridView) findViewById(R.id.frameGvInterNet);
        progressDialog = new ProgressDialog(this, R.style.AppDesign21);
        progressDialog.setMessage("Please Wait....");
        progressDialog.setProgressStyle(0);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // When online, the background task fetches the list and its onPostExecute builds the
        // adapter, so the return skips the local listing.
        if (MyAppUniLoaders.isNetworkAvailable(getApplicationContext())) {
            new LoadGifsTask().execute(new String[0]);
            return;
        }
        CatalogueLists.gifPreviews = new ArrayList<>();
        CatalogueLists.gifFiles = new ArrayList<>();
        // The offline fallback lists currentAlbum. Both lists are filled together, so index i of
        // gifPreviews and gifFiles describe the same GIF.
        File[] listFiles = new File(MyAppUniLoaders.currentAlbum + "/").listFiles();
        for (File sd : listFiles) {
            // Builds the preview path by swapping each category folder name for its Small
            // counterpart. For example, /x/Birthday/a.gif becomes /x/SmallBirthday/a.gif, inside
            // the smallAlbum folder created above.
            CatalogueLists.gifPreviews.add(sd.getAbsolutePath().replace("Baby", "SmallBaby").replace("Birthday", "SmallBirthday").replace("Festival", "SmallFestival").replace("Love", "SmallLove").replace("Nature", "SmallNature").replace("Wedding", "SmallWedding").replace("WildAnimal", "SmallWildAnimal"));
            CatalogueLists.gifFiles.add(sd.getAbsolutePath());
        }
        adapter = new GifGridAdapter(this, CatalogueLists.gifPreviews, this);
        gridView.setAdapter(adapter);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // Fetches the remote GIF catalogue in the background. Because the AsyncTask is raw, its params
    // and result are plain Objects, and doInBackground returns null on every path.
    public final class LoadGifsTask extends AsyncTask {
        public JSONArray applications = null;

        @Override
        public final void onPreExecute() {
        }

        @Override
        public final Object doInBackground(Object[] objArr) {
            String[] strArr = (String[]) objArr;
            try {
                JSONObject fetchJson = new JsonFetcher().fetchJson(SecondFiles.folderPath + "BirthdayGIF/birthday.json");
                // The lists are replaced before the null check, so a failed fetch leaves them
                // empty and the grid shows nothing instead of old entries.
                CatalogueLists.gifPreviews = new ArrayList<>();
                CatalogueLists.gifFiles = new ArrayList<>();
                if (fetchJson != null) {
                    // Each element's "Show" value goes to gifPreviews and its "Use" value to
                    // gifFiles at the same index.
                    this.applications = fetchJson.getJSONArray("Applications");
                    for (int i = 0; i < this.applications.length(); i++) {
                        JSONObject jSONObject = this.applications.getJSONObject(i);
                        CatalogueLists.gifPreviews.add(jSONObject.getString("Show"));
                        CatalogueLists.gifFiles.add(jSONObject.getString("Use"));
                    }
                }
                return null;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public final void onPostExecute(Object obj) {
            try {
                // Runs on the UI thread after doInBackground, so the grid can safely be rebuilt
                // here from the newly filled preview list.
                adapter = new GifGridAdapter(Act_Gif.this, CatalogueLists.gifPreviews, Act_Gif.this);
                gridView.setAdapter(adapter);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
            }
        }
    }

    // Used when the device is offline at startup. The dialog can't be cancelled, so CLOSE is the
    // only way out, and it also finishes the activity.
    public final void showCloseDialog() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.fancygifdialog2, null);
        TextView textView = (TextView) inflate.findViewById(R.id.negativeBtn);
        textView.setText("CLOSE");
        textView.setTextColor(Color.WHITE);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setView(inflate);
        builder.setCancelable(false);
        builder.create();
        AlertDialog show = builder.create();
        // A transparent window background means only the inflated layout is drawn.
        show.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        show.show();
        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                show.dismiss();
                finish();
            }
        });
    }

    // gifPath is both the GIF loaded into the preview and the item handed to ShareClickListener.
    public final void showGifDialog(String gifPath) {
        // Refreshes the grid before the preview opens.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        View inflate = LayoutInflater.from(this).inflate(R.layout.fancygifdialog1, null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.gifImageView);
        TextView textView = (TextView) inflate.findViewById(R.id.negativeBtn);
        TextView textView2 = (TextView) inflate.findViewById(R.id.positiveBtn);
        textView.setText("CLOSE");
        textView2.setText("SHARE");
        textView.setTextColor(Color.WHITE);
        textView2.setTextColor(Color.WHITE);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setView(inflate);
        // Unlike the close dialog, this one can also be dismissed with back or an outside tap.
        builder.setCancelable(true);
        builder.create();
        AlertDialog show = builder.create();
        show.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        show.show();
        // Glide shows gif_loader until the GIF at gifPath finishes loading into the preview.
        Glide.with(getApplicationContext()).load(gifPath).placeholder(R.drawable.gif_loader).into(imageView);
        textView2.setOnClickListener(new ShareClickListener(this, gifPath));
        textView.setOnClickListener(new DismissClickListener(show));
    }

    @Override
    public final void onDestroy() {
        // Releases the banner before the activity's own teardown.
        AdBanners.destroyBanner(adManager);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Pauses the banner before the activity pauses; onResume does the reverse and resumes the
        // banner only after super.onResume.
        AdBanners.pauseBanner(adManager);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AdBanners.resumeBanner(adManager);
    }
}
