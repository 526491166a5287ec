/*
 * Lists audio file paths as rows with a title, a share button, a play trigger and a button that
 * selects the song, and plays a chosen song in a modal dialog with a seek bar and time labels.
 * getView binds each row's listeners to its position. showPlayDialog swaps in a fresh MediaPlayer,
 * points the shared seekBar and time fields at the dialog's views, and starts
 * AllSongProgressUpdater, which refreshes them every 100 ms until a seek drag or the stop button
 * removes it. Selecting a song of more than 512 bytes copies it to a temp.mp3 file, stores it in
 * PreviewVideoFiles.selectedFile and finishes the activity with result code 101.
 */
package app.playback;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.almerel.song.with.name.CreationNameFiles;
import com.almerel.video.slideshow.act.PreviewVideoFiles;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import b0.TimeFormatter;
import app.media.AppStorage;

public final class AllSongAdapter extends BaseAdapter {
    public Activity activity;
    /**
     * These row view fields are overwritten by every getView call, so they refer to the last bound
     * row; showPlayDialog also overwrites titleText with the dialog's title view.
     */
    public ImageView deleteButton;
    public Handler handler = new Handler();
    /**
     * Each showPlayDialog call releases this player and installs a new one; AllSongProgressUpdater
     * reads this field, not the dialog's local reference.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Backing list for the rows; every position passed to getView, getItem and showPlayDialog
     * indexes it directly, so an out-of-range position throws.
     */
    public ArrayList<String> paths;
    /**
     * A single instance is posted and removed, so one removeCallbacks call cancels any pending run
     * of it.
     */
    public AllSongProgressUpdater progressUpdater = new AllSongProgressUpdater();

    public ImageView shareButton;
    /**
     * seekBar and the two time fields are only assigned in showPlayDialog, so the updater must not
     * run before a dialog has been set up.
     */
    public SeekBar seekBar;
    public TextView stopButton;
    public TextView titleText;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public TimeFormatter timeFormatter;
    public ImageView playButton;

    public AllSongAdapter(Activity activity, ArrayList<String> arrayList) {
        mediaPlayer = new MediaPlayer();
        this.paths = arrayList;
        timeFormatter = new TimeFormatter();
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return (paths.size());
    }

    @Override
    public final Object getItem(int position) {
        return (paths.get(position));
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    public final class AllSongProgressUpdater implements Runnable {
        @Override
        public final void run() {
            // Reads duration and position in milliseconds, as MediaPlayer reports them, from the
            // current field player and turns the pair into seek bar progress through
            // TimeFormatter.
            long totalDuration = mediaPlayer.getDuration();
            long currentPosition = mediaPlayer.getCurrentPosition();
            totalTimeText.setText(new StringBuilder("").append(timeFormatter.formatTime(totalDuration)).toString());
            currentTimeText.setText(new StringBuilder("").append(timeFormatter.formatTime(currentPosition)).toString());
            seekBar.setProgress(timeFormatter.toProgress(currentPosition, totalDuration));
            // Reposts itself, giving a refresh loop that runs every 100 ms until a
            // handler.removeCallbacks call cancels it.
            handler.postDelayed(this, 100);
        }
    }

    @Override
    public final View getView(final int pos, View view, ViewGroup viewGroup) {
        // A recycled row is reused, but its listeners are replaced below, so the row acts on the
        // position it is now showing.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.all_song_adapter, null);
        }

        shareButton = (ImageView) view.findViewById(R.id.spcmBirth2s12);
        deleteButton = (ImageView) view.findViewById(R.id.spcmBirth2s13);
        titleText = (TextView) view.findViewById(R.id.spcmBirth2s11);
        playButton = (ImageView) view.findViewById(R.id.spcmBirth2s10);
        titleText.setText(new File(paths.get(pos)).getName());
        titleText.setSelected(true);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String audioPath = paths.get(pos);
                    // The authority must name a FileProvider declared as the package name plus
                    // .fileprovider; getUriForFile throws for a path outside its configured roots,
                    // and the catch rethrows that unchecked.
                    String authority = activity.getPackageName() + ".fileprovider";
                    Uri contentUri = FileProvider.getUriForFile(activity, authority, new File(audioPath));
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    // Grants the receiving app read access to the content URI.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setType("audio/*");
                    activity.startActivity(Intent.createChooser(shareIntent, "Share Audio"));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                File audioFile = new File(paths.get(pos));
                long fileSize = audioFile.length();

                // Files of 512 bytes or less are deleted and reported in an alert while the
                // activity stays open; a 300-byte file is removed here, a 513-byte file goes on to
                // be copied and returned.
                if (fileSize <= 512) { // 512 bytes
                    audioFile.delete();

                    new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog).setTitle(R.string.spcmtxtf13).setMessage(R.string.spcmtxtf18).setPositiveButton(R.string.spcmtxtf14, null).setCancelable(false).show();

                    return;
                }

                PreviewVideoFiles.selectedFile = new File(paths.get(pos));
                // Creates the temp audio directory if needed and removes any earlier temp.mp3, so
                // the copy below starts from no existing file.
                AppStorage.getTempAudioFile(activity).mkdirs();
                final File tempFile = new File(AppStorage.getTempAudioFile(activity), "temp.mp3");
                if (tempFile.exists()) {
                    AppStorage.deleteRecursively(tempFile);
                }

                // Copy the chosen song to temp.mp3
                try {
                    InputStream inputStream = new FileInputStream(PreviewVideoFiles.selectedFile);
                    FileOutputStream outputStream = new FileOutputStream(tempFile);
                    // Copies in 1024-byte chunks until read reports end of stream; a 2500-byte
                    // song is written as 1024, 1024 and 452 bytes.
                    byte[] buf = new byte[1024];
                    while (true) {
                        int len = inputStream.read(buf);
                        if (len <= 0) break;
                        outputStream.write(buf, 0, len);
                    }
                    inputStream.close();
                    outputStream.close();
                } catch (FileNotFoundException e) {
                    throw new RuntimeException(e);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }

                // Returns result code 101 with the path as the intent data; Uri.parse of a plain
                // file path gives a URI with no scheme.
                activity.setResult(101, new Intent().setData(Uri.parse(paths.get(pos))));
                activity.finish();
            }
        });

        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                showPlayDialog(pos);
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                showPlayDialog(pos);
            }
        });
        return view;
    }

    public final void showPlayDialog(int position) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        // The new player is made before the old one is released, and the field is switched at once
        // so the updater and later calls use the new player.
        this.mediaPlayer.release();
        this.mediaPlayer = mediaPlayer;
        Dialog dialog = new Dialog(this.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.song_play_popup);
        dialog.setCancelable(false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and 17 is Gravity.CENTER: a full-width,
        // content-high dialog centred on screen.
        layoutParams.width = -1;
        layoutParams.height = -2;
        layoutParams.gravity = 17;
        dialog.getWindow().setAttributes(layoutParams);
        SeekBar dialogSeekBar = (SeekBar) dialog.findViewById(R.id.spcmBirth2s40);
        seekBar = dialogSeekBar;
        dialogSeekBar.setProgress(0);
        titleText = (TextView) dialog.findViewById(R.id.spcmBirth2s11);
        stopButton = (TextView) dialog.findViewById(R.id.spcmBirth2s41);
        totalTimeText = (TextView) dialog.findViewById(R.id.spcmBirth2s39);
        currentTimeText = (TextView) dialog.findViewById(R.id.spcmBirth2s38);
        // The title is read from CreationNameFiles.filePaths while playback reads paths at the
        // same index, so both lists must keep the same order.
        titleText.setText(new File(CreationNameFiles.filePaths.get(position)).getName());
        // Posted before prepare, so the first refresh comes about 100 ms later; the catch below
        // removes it again when the file cannot be loaded.
        handler.postDelayed(progressUpdater, 100);
        // 3 is AudioManager.STREAM_MUSIC.
        mediaPlayer.setAudioStreamType(3);
        try {
            mediaPlayer.setDataSource(this.activity, Uri.parse(paths.get(position)));
            // prepare blocks the calling thread until the data source is ready.
            mediaPlayer.prepare();
        } catch (Exception e) {
            // A file that cannot be played opens no dialog.
            e.printStackTrace();
            handler.removeCallbacks(progressUpdater);
            mediaPlayer.release();
            Toast.makeText(activity, "Can't play this file", Toast.LENGTH_SHORT).show();
            return;
        }
        mediaPlayer.start();
        // Fills the time labels at once instead of waiting for the first updater run.
        long currentPosition = mediaPlayer.getCurrentPosition();
        totalTimeText.setText(new StringBuilder("").append(timeFormatter.formatTime(mediaPlayer.getDuration())).toString());
        currentTimeText.setText(new StringBuilder("").append(timeFormatter.formatTime(currentPosition)).toString());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean z) {
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
                // Pausing the updater during a drag keeps it from moving the thumb the user is
                // dragging.
                handler.removeCallbacks(progressUpdater);
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
                handler.removeCallbacks(progressUpdater);
                // Converts the released thumb's progress back into a millisecond position, then
                // restarts the 100 ms refresh loop.
                mediaPlayer.seekTo(timeFormatter.toSeekPosition(seekBar.getProgress(), mediaPlayer.getDuration()));
                handler.postDelayed(progressUpdater, 100);
            }
        });
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Stops only while playing; the updater stops, the player is released and the
                // dialog closes either way.
                handler.removeCallbacks(progressUpdater);
                if (mediaPlayer.isPlaying() && AllSongAdapter.this.mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
                mediaPlayer.release();
                dialog.dismiss();
            }
        });
        dialog.create();
        dialog.show();
    }
}
