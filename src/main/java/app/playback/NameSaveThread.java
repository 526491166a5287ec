/*
 * On a background thread, builds two song addresses for the name, probes each with an HTTP HEAD
 * request and stores both addresses and results on the EditTextFiles screen. It then switches to
 * the UI thread, dismisses the screen's progress dialog, and either starts the download or shows
 * song_not_found. The screen's progressDialog must be set before start, because run dismisses it.
 */
package app.playback;

import android.widget.Toast;

import com.almerel.song.with.name.EditTextFiles;
import com.almerel.video.slideshow.act.SecondFiles;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Looks the name's song up in the two song folders of the app's server (SecondFiles.folderPath, the base
 * address of the remote lists), then hands the ones found to EditTextFiles.startDownload, or says none was.
 */
public final class NameSaveThread extends Thread {
    public final EditTextFiles activity;
    public final String name;

    public NameSaveThread(EditTextFiles activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void run() {
        // The name goes into the path unchanged, so a name x gives folderPath + "NameSong/x.mp3".
        activity.url1 = SecondFiles.folderPath + "NameSong/" + name + ".mp3";
        activity.url2 = SecondFiles.folderPath + "NameSong2/" + name + ".mp3";
        activity.hasUrl1 = exists(activity.url1);
        activity.hasUrl2 = exists(activity.url2);
        // The network probes run off the UI thread, but the dialog, the toast and starting the
        // download must run on it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressDialog.dismiss();
                if (activity.hasUrl1 || activity.hasUrl2) {
                    EditTextFiles.startDownload(activity);
                } else {
                    Toast.makeText(activity, R.string.song_not_found, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private static boolean exists(String address) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setRequestMethod("HEAD");
            try {
                // Only a 200 reply counts as found; any other code, or an IOException, makes the
                // song count as missing.
                return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return false;
        }
    }
}
