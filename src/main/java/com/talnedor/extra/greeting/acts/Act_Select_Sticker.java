/*
 * Shows a grid of sticker images and lets the user share one. A tap records the index in the
 * static selectedPosition and opens a dialog that previews the sticker. SHARE decodes
 * ImageAssets.stickers at that index into the bitmap field and runs ShareTask. ShareTask shows a
 * spinner, writes the bitmap to a fixed PNG file on a worker thread through saveStickerImage, then
 * shows either an error toast or a share chooser. The bitmap and savedPath fields carry data
 * between these steps, so bitmap has to be set before the task starts.
 */
package com.talnedor.extra.greeting.acts;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.ads.AdBanners;
import app.media.AppStorage;
import assets.ImageAssets;
import dialogs.DialogCallback;
import dialogs.GifDialog;
import adapters.ThumbnailGridAdapter;
import com.google.android.gms.ads.AdView;

public class Act_Select_Sticker extends Activity {

    /**
     * Banner created in onCreate; the pause, resume and destroy callbacks forward it to AdBanners.
     */
    public AdView adBanner;
    /**
     * Drawable ids from ImageAssets.stickers; grid position n maps to stickerIds[n].
     */
    public static int[] stickerIds;
    public GridView gridView;
    /**
     * Index of the most recent tap. It is static, so every instance of this activity shares it,
     * and the SHARE callback reads it.
     */
    public static int selectedPosition;
    public ProgressDialog progressDialog;
    /**
     * Set by saveStickerImage on the worker thread and checked in onPostExecute; an empty string
     * marks failure.
     */
    public String savedPath;
    /**
     * Sticker to share, decoded by the SHARE callback right before ShareTask runs.
     */
    public Bitmap bitmap;

    /**
     * Writes activity.bitmap, which must already be set, to one fixed file and replaces any
     * earlier copy. On a write error the path is empty.
     */
    public static String saveStickerImage(Act_Select_Sticker activity) {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        String categoryName = AppStorage.categoryName;
        // Fixed name, so each share replaces the sticker file written by the one before.
        String imagePath = path + "/spcmBirthdayFiveNine/Sticker1.png";
        try {
            File file = new File(imagePath);
            File parentFile = file.getParentFile();
            // Creates the folder on first use so the output stream can be opened.
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }

            file = new File(imagePath);
            // Deletes the previous copy before writing the new one.
            if (file.exists())
                file.delete();

            OutputStream out = new FileOutputStream(imagePath);

            // PNG is lossless, so quality 100 has no effect; the format keeps the sticker's
            // transparency.
            activity.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Both error branches return the empty path that onPostExecute checks for.
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return imagePath;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotes_select);
        // A banner failure is swallowed so the sticker grid still shows.
        try {
            adBanner = new AdView(this);
            FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
            AdBanners.loadCollapsibleBanner(this, adBanner, adContainer);
        } catch (Exception e) {
            // the screen is used without the banner
        }

        ((TextView) findViewById(R.id.frameTxtTop2)).setText("Select Sticker to Share");
        stickerIds = ImageAssets.stickers;
        gridView = (GridView) findViewById(R.id.frameGvNoInterNet);
        ThumbnailGridAdapter previewGridAdapter = new ThumbnailGridAdapter(this, stickerIds);

        gridView.setAdapter(previewGridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Errors while building or showing the dialog are rethrown as an unchecked
                // exception.
                try {
                    // Remember the position the user clicked
                    selectedPosition = position;

                    GifDialog.GifDialogBuilder builder = new GifDialog.GifDialogBuilder(Act_Select_Sticker.this);
                    builder.title = "Granny eating chocolate dialog box";
                    builder.message = "This is a granny eating chocolate dialog box. This library is used to help you easily create fancy gify dialog.";
                    builder.titleColor = R.color.titleText;
                    builder.messageColor = R.color.descriptionText;
                    builder.negativeButtonText = "CLOSE";
                    builder.negativeButtonColor = R.color.colorPrimary;
                    builder.positiveButtonText = "SHARE";
                    builder.positiveButtonColor = R.color.negativeButton;
                    // The preview uses the same drawable that SHARE will decode.
                    builder.imageResource = ImageAssets.stickers[position];
                    builder.cancelable = true;

                    builder.positiveListener = new DialogCallback() {
                        @Override
                        public final void onPositiveClick() {
                            // Use the position the user clicked
                            bitmap = BitmapFactory.decodeResource(getResources(), ImageAssets.stickers[selectedPosition]);
                            // Comes after the bitmap assignment because doInBackground saves that
                            // field.
                            new ShareTask().execute(new Void[0]);
                        }
                    };

                    // The CLOSE callback is empty, so that button starts nothing here.
                    builder.negativeListener = new DialogCallback() {
                        @Override
                        public final void onPositiveClick() {
                        }
                    };

                    builder.show();

                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    @Override
    public final void onDestroy() {
        AdBanners.destroyBanner(adBanner);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        AdBanners.pauseBanner(adBanner);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AdBanners.resumeBanner(adBanner);
    }

    /**
     * Writes the chosen sticker off the UI thread, then opens the share chooser. Each SHARE press
     * creates a new instance, since an AsyncTask executes only once.
     */
    public final class ShareTask extends AsyncTask<Void, Void, Void> {

        @Override
        public final void onPreExecute() {
            // Spinner shown during the write; touching outside it does not close it.
            progressDialog = new ProgressDialog(Act_Select_Sticker.this, R.style.AppDesign20);
            progressDialog.setMessage("Please wait ...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        public final Void doInBackground(Void... voids) {
            // Runs on a worker thread and reports through savedPath instead of the task's return
            // value.
            savedPath = saveStickerImage(Act_Select_Sticker.this);
            return null;
        }

        @Override
        public final void onPostExecute(Void voidResult) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // An empty path means the save failed, so the user gets a toast and nothing is shared.
            if (savedPath.equals("")) {
                Toast.makeText(Act_Select_Sticker.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
            } else {
                Intent share = new Intent("android.intent.action.SEND");
                share.setType("image/*");
                share.putExtra("android.intent.extra.SUBJECT", "Subject Here");
                // Wraps the file in a content URI from the FileProvider whose authority is the
                // spcminfo1 string resource, so other apps can read it.
                share.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(Act_Select_Sticker.this,
                        getString(R.string.spcminfo1), new File(savedPath)));
                startActivity(Intent.createChooser(share, "Share via"));
            }
            super.onPostExecute(voidResult);
        }
    }
}
