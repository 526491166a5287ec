/*
 * Shows a grid of GIF previews loaded with Glide and, on tap, either opens a GIF already saved in
 * the album folder or downloads it first. Each cell's download badge is shown only while its file
 * is not yet saved. A tap stores the chosen URL in the url field and a blocking progress dialog in
 * pDialog, and ImageDownloadTask later reads both, so these fields reflect the most recent tap.
 * The finished or already saved file is handed to the Act_Gif listener's showGifDialog.
 */
package app.gif;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.CatalogueLists;

import com.talnedor.extra.greeting.gif.Act_Gif;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public final class GifGridAdapter extends BaseAdapter {

    public Activity activity;
    public int layoutId;
    public ArrayList<String> urls;
    public ImageView img1, img2;
    public ProgressDialog pDialog;
    public String url;

    public GifSelectionListener listener;

    /**
     * The listener is cast to Act_Gif whenever a GIF is shown, so any other GifSelectionListener
     * fails with ClassCastException at that point.
     */
    public GifGridAdapter(Activity fgActivity, ArrayList arrayList, GifSelectionListener gifSelectionListener) {
        File mFolder = new File(MyAppUniLoaders.currentAlbum);
        if (!mFolder.exists()) {
            mFolder.mkdirs();
        }
        this.activity = fgActivity;
        this.layoutId = R.layout.gif_item;
        this.listener = gifSelectionListener;
        this.urls = arrayList;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; cells take their data from urls and CatalogueLists.gifFiles
        // by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is not reused, which is what the
        // ViewHolder lint suppression covers; img1 and img2 are overwritten each time, so they
        // refer to the last cell built.
        View view = LayoutInflater.from(activity).inflate(layoutId, parent, false);
        img1 = (ImageView) view.findViewById(R.id.itemImgDwn);
        img2 = (ImageView) view.findViewById(R.id.itemImg2);

        // The saved-file check and the click tag use CatalogueLists.gifFiles, while previews and getCount use urls.
        // Both lists must stay index-aligned, and CatalogueLists.gifFiles must have at least urls.size() entries.
        String albumPath = CatalogueLists.gifFiles.get(position).toString();
        File file = new File(MyAppUniLoaders.currentAlbum + File.separator + MyAppUniLoaders.fileNameOf(albumPath));
        // The badge img1 is visible while the GIF is not on disk and hidden once it has been
        // saved.
        if (!file.exists()) {
            img1.setVisibility(View.VISIBLE);
        } else {
            img1.setVisibility(View.GONE);
        }
        ((RequestBuilder) Glide.with(activity.getApplicationContext()).load(urls.get(position)).placeholder(R.drawable.gif_loader)).into(img2);
        // The tag carries the download URL to the click handler, which reads it back from the
        // clicked view.
        img2.setTag(CatalogueLists.gifFiles.get(position).toString());
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored on the adapter because the download task's finally block derives the
                // small variant URL from this field, not from its parameter.
                url = v.getTag().toString();

                // Both folders are created before downloading so the task's output files have a
                // directory, although the task also creates them itself.
                File mFolder = new File(MyAppUniLoaders.currentAlbum);
                if (!mFolder.exists()) {
                    mFolder.mkdirs();
                }

                File smallFolder = new File(MyAppUniLoaders.smallAlbum);
                if (!smallFolder.exists()) {
                    smallFolder.mkdirs();
                }
                File file = new File(MyAppUniLoaders.currentAlbum + File.separator + MyAppUniLoaders.fileNameOf(url));
                if (!file.exists()) {
                    // Offline taps only show a toast; no dialog opens and no task starts.
                    boolean connected = MyAppUniLoaders.isNetworkAvailable(activity);
                    if (!connected) {
                        Toast.makeText(activity, "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
                    } else {
                        // The dialog cannot be cancelled, so the grid stays blocked until
                        // onPostExecute dismisses it.
                        pDialog = new ProgressDialog(activity, R.style.AppDesign21);
                        pDialog.setMessage("Please Wait....");
                        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        pDialog.setCancelable(false);
                        pDialog.show();

                        // execute runs doInBackground on a worker thread and onPostExecute back on
                        // the main thread.
                        new ImageDownloadTask().execute(url);
                    }
                } else {
                    ((Act_Gif) listener).showGifDialog(MyAppUniLoaders.currentAlbum + "/" + MyAppUniLoaders.fileNameOf(url));
                }


            }
        });

        return view;
    }

    /**
     * Downloads the full GIF into currentAlbum and then, in every case, its "Small" variant into
     * smallAlbum. The result is always null, and onPostExecute relies on FileName instead, which
     * is null when the full GIF could not be downloaded.
     */
    public final class ImageDownloadTask extends AsyncTask<String, Void, String> {
        public URL imgUrl;
        public URL smallUrl;
        public String FileName;
        public StringBuilder targetFile, targetSmall;

        public ImageDownloadTask() {
            super();
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final String doInBackground(String... params) {

            try {
                // params[0] is the URL taken from the clicked view's tag.
                imgUrl = new URL(params[0]);
                URLConnection ucon = imgUrl.openConnection();
                // A connect failure here throws straight into the catch block; the bytes
                // themselves are read through openStream, which opens its own connection.
                ucon.connect();
                // Input stream

                InputStream is = new BufferedInputStream(imgUrl.openStream(), 8192); //buffer length can be 8192

                File mFolder = new File(MyAppUniLoaders.currentAlbum);
                if (!mFolder.exists()) {
                    mFolder.mkdirs();
                }
                targetFile = new StringBuilder();
                targetFile.append(MyAppUniLoaders.currentAlbum);
                targetFile.append(File.separator);
                targetFile.append(MyAppUniLoaders.fileNameFromUrl(imgUrl));
                // FileName is set before any byte is copied, so the catch block must reset it when
                // the copy fails.
                FileName = MyAppUniLoaders.fileNameFromUrl(imgUrl);

                File targetName = new File(targetFile.toString());
                if (targetName.isFile()) {
                    targetName.delete();
                }
                // Output stream to write the file
                OutputStream output = new FileOutputStream(targetName);
                // Bytes are copied in 1024-byte chunks, writing only count bytes each time: a
                // 2500-byte GIF is written as 1024, 1024 and 452 bytes before read returns -1.
                byte data[] = new byte[1024];

                // Copy the data to the file
                int count;
                while ((count = is.read(data)) != -1) {
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                is.close();

            } catch (Exception e) {
                // A failed download keeps no partial file and opens no dialog.
                if (targetFile != null) {
                    new File(targetFile.toString()).delete();
                }
                FileName = null;
                Log.e("Error: ", e.getMessage());
            } finally {
                // Always fetch the small version as well
                try {
                    // The small URL comes from the adapter's url field with every "Big" replaced
                    // by "Small", so a path ending Big/a.gif becomes Small/a.gif and is saved
                    // under smallAlbum.
                    smallUrl = new URL("" + url.replace("Big", "Small"));
                    URLConnection ucon = smallUrl.openConnection();
                    ucon.connect();
                    // Input stream

                    InputStream is = new BufferedInputStream(smallUrl.openStream(), 8192); //buffer length can be 8192

                    File mFolder = new File(MyAppUniLoaders.smallAlbum);
                    if (!mFolder.exists()) {
                        mFolder.mkdirs();
                    }

                    targetSmall = new StringBuilder();
                    targetSmall.append(MyAppUniLoaders.smallAlbum);
                    targetSmall.append(File.separator);
                    targetSmall.append(MyAppUniLoaders.fileNameFromUrl(smallUrl));

                    File targetName = new File(targetSmall.toString());
                    if (targetName.isFile()) {
                        targetName.delete();
                    }
                    // Output stream to write the file
                    OutputStream output = new FileOutputStream(targetName);
                    byte data[] = new byte[1024];

                    // Copy the data to the file
                    int count;
                    while ((count = is.read(data)) != -1) {
                        output.write(data, 0, count);
                    }
                    output.flush();
                    output.close();
                    is.close();
                } catch (Exception e2) {
                    // A failed small download is only logged and leaves FileName untouched, so the
                    // full GIF is still shown.
                    Log.e("Error: ", e2.getMessage());
                }
            }
            return null;
        }

        @Override
        public final void onPostExecute(String result) {
            // pDialog is the dialog shown by the latest tap, dismissed here on the main thread
            // before any result is shown.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // A null FileName means the full download failed; otherwise the GIF is opened from
            // currentAlbum joined with "/", where doInBackground wrote it.
            if (FileName == null) {
                Toast.makeText(activity, "Download failed, please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            ((Act_Gif) listener).showGifDialog(MyAppUniLoaders.currentAlbum + "/" + FileName);
        }
    }

}
