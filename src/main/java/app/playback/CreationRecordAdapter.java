/*
 * Shows saved audio files as list rows, each with share and play controls and a button that either
 * hands the file back to the calling activity or deletes it, and plays a row in a popup. getView
 * binds a row and ties its buttons to the row index. showPlayer builds a dialog around a fresh
 * MediaPlayer kept in player, and RecordProgressTicker polls that player through handler every 100
 * ms to refresh the popup's labels and seek bar. The view fields are shared, so they point at
 * whichever row or popup was bound last, and ticks must be removed from handler before a player is
 * released.
 */
package app.playback;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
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

import app.media.AppStorage;
import b0.TimeFormatter;
import com.almerel.song.with.name.CreationRecordFiles;
import com.almerel.video.slideshow.act.PreviewVideoFiles;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class CreationRecordAdapter extends BaseAdapter {
    public ArrayList<String> filePaths;
    public TimeFormatter timeFormatter;
    public Activity activity;
    public ImageView deleteButton;
    public TextView nameText;
    public ImageView playButton;
    public Handler handler = new Handler();
    /**
     * One ticker instance serves every popup, so removeCallbacks with it cancels all pending ticks
     * for this adapter.
     */
    public RecordProgressTicker progressTicker = new RecordProgressTicker();
    /**
     * Starts as an unprepared placeholder so the first showPlayer call has a player to release.
     */
    public MediaPlayer player = new MediaPlayer();
    public SeekBar seekBar;
    public TextView closeButton;
    public ImageView shareButton;
    public TextView totalTimeText;
    public TextView currentTimeText;
    /**
     * The list is stored by reference, not copied, so later changes the caller makes to it show up
     * in getCount and getView.
     */
    public CreationRecordAdapter(Activity activity, ArrayList arrayList) {
        this.filePaths = arrayList;
        this.timeFormatter = new TimeFormatter();
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return filePaths.size();
    }


    @Override
    public final Object getItem(int i) {
        return this.filePaths.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The row position doubles as the id, so ids move when entries are added or removed.
        return i;
    }

    @Override
    public final View getView(final int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused as is; its listeners are replaced below, so the captured index
        // i matches the row now shown.
        if (view == null) {
            view = LayoutInflater.from(this.activity).inflate(R.layout.all_song_adapter, null);
        }
        this.shareButton = (ImageView) view.findViewById(R.id.spcmBirth2s12);
        this.deleteButton = (ImageView) view.findViewById(R.id.spcmBirth2s13);
        this.nameText = (TextView) view.findViewById(R.id.spcmBirth2s11);
        this.playButton = (ImageView) view.findViewById(R.id.spcmBirth2s10);
        this.nameText.setText(new File(this.filePaths.get(i)).getName());
        this.nameText.setSelected(true);

        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                try {
                    String songPath = filePaths.get(i);
                    // The authority must match a FileProvider declared in the app manifest, and
                    // getUriForFile fails for a file outside that provider's configured paths; any
                    // failure in this block is rethrown as a RuntimeException.
                    String authority = activity.getPackageName() + ".fileprovider";

                    Uri fileUri = FileProvider.getUriForFile(activity, authority, new File(songPath));

                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    // The receiving app can read the content URI only through this grant.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    shareIntent.setType("audio/*");
                    activity.startActivity(Intent.createChooser(shareIntent, "Share Audio"));

                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        this.deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                File file = new File(filePaths.get(i));

                // Files over 512 bytes are handed back rather than deleted: a 2048-byte file takes
                // this branch, while a 300-byte file falls through to file.delete() below.
                if (file.length() > 512) {

                    PreviewVideoFiles.selectedAudioFile = new File(filePaths.get(i));
                    // The directory is created first so the FileOutputStream below can open
                    // temp.mp3 inside it.
                    AppStorage.getTempAudioFile(activity).mkdirs();
                    File file2 = new File(AppStorage.getTempAudioFile(activity), "temp.mp3");
                    // Any earlier temp.mp3 is removed so the copy starts from an empty file.
                    if (file2.exists()) {
                        AppStorage.deleteRecursively(file2);
                    }
                    try {
                        InputStream inputStream = new FileInputStream(PreviewVideoFiles.selectedAudioFile);
                        FileOutputStream fileOutputStream = new FileOutputStream(file2);
                        byte[] bArr = new byte[1024];
                        // Copies in 1024-byte chunks until read returns -1 at end of stream; a
                        // 2500-byte file is written as 1024, 1024 and 452 bytes.
                        while (true) {
                            int read = inputStream.read(bArr);
                            if (read <= 0) {
                                break;
                            }
                            fileOutputStream.write(bArr, 0, read);
                        }
                        inputStream.close();
                        fileOutputStream.close();
                    } catch (FileNotFoundException e2) {
                        throw new RuntimeException(e2);
                    } catch (IOException e3) {
                        throw new RuntimeException(e3);
                    }

                    // The caller receives result code 101 with the original path as the intent
                    // data, and finish() closes this activity right after.
                    activity.setResult(101, new Intent().setData(Uri.parse(filePaths.get(i))));
                    activity.finish();
                    return;
                }


                // Files of 512 bytes or less are removed from disk, then a notice with a single
                // dismiss button is shown that cannot be cancelled by back or an outside tap.
                file.delete();

                new AlertDialog.Builder(activity,
                        android.R.style.Theme_DeviceDefault_Light_Dialog)
                        .setTitle(R.string.spcmtxtf13)
                        .setMessage(R.string.spcmtxtf18)
                        .setPositiveButton(R.string.spcmtxtf14, null)
                        .setCancelable(false)
                        .show();
            }
        });
        this.nameText.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // Tapping the name or the play icon opens the same popup for this row.
                CreationRecordAdapter.this.showPlayer(i);
            }
        });
        this.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CreationRecordAdapter.this.showPlayer(i);
            }
        });
        return view;
    }

    /**
     * Each call releases the previous player, creates a new MediaPlayer and makes it current, so the
     * shared progressTicker tracks the most recent popup.
     */
    public final void showPlayer(int i) {
        final MediaPlayer mediaPlayer = new MediaPlayer();
        this.player.release();
        this.player = mediaPlayer;
        Dialog dialog = new Dialog(this.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.song_play_popup);
        dialog.setCancelable(false);
        // copyFrom keeps the dialog window's other attributes; -1 is MATCH_PARENT width, -2 is
        // WRAP_CONTENT height and 17 is Gravity.CENTER, so the popup spans the screen width and
        // sits centered.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = -1;
        layoutParams.height = -2;
        layoutParams.gravity = 17;
        dialog.getWindow().setAttributes(layoutParams);
        // These assignments repoint the shared view fields at the popup, which is what
        // RecordProgressTicker updates; after this nameText no longer refers to a list row.
        this.seekBar = (SeekBar) dialog.findViewById(R.id.spcmBirth2s40);
        this.seekBar.setProgress(0);
        this.nameText = (TextView) dialog.findViewById(R.id.spcmBirth2s11);
        this.closeButton = (TextView) dialog.findViewById(R.id.spcmBirth2s41);
        this.totalTimeText = (TextView) dialog.findViewById(R.id.spcmBirth2s39);
        this.currentTimeText = (TextView) dialog.findViewById(R.id.spcmBirth2s38);
        // The title is read from CreationRecordFiles.filePaths at index i, while playback below
        // uses this adapter's own filePaths at the same index.
        this.nameText.setText(new File(CreationRecordFiles.filePaths.get(i)).getName());
        // The first tick is queued before prepare(); the catch removes it so no tick reaches a
        // player that failed to load.
        this.handler.postDelayed(this.progressTicker, 100);
        this.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            this.player.setDataSource(this.activity, Uri.parse(this.filePaths.get(i)));
            this.player.prepare();
        } catch (Exception e) {
            // A file that cannot be played opens no popup.
            e.printStackTrace();
            this.handler.removeCallbacks(this.progressTicker);
            mediaPlayer.release();
            Toast.makeText(this.activity, "Can't play this file", Toast.LENGTH_SHORT).show();
            return;
        }
        this.player.start();
        // The labels are filled once here so the popup shows times before the first tick arrives
        // 100 ms later.
        long currentPosition = this.player.getCurrentPosition();
        this.totalTimeText.setText(new StringBuilder("").append(this.timeFormatter.formatTime(this.player.getDuration())).toString());
        this.currentTimeText.setText(new StringBuilder("").append(this.timeFormatter.formatTime(currentPosition)).toString());
        final Dialog dialog2 = dialog;
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
                // Stopping ticks during a drag keeps the ticker from moving the thumb under the
                // user's finger.
                CreationRecordAdapter.this.handler.removeCallbacks(CreationRecordAdapter.this.progressTicker);
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
                // Removing again before reposting leaves a single tick chain even if one was
                // queued during the drag; toSeekPosition turns the slider progress and the
                // player's duration into the millisecond position seekTo expects.
                CreationRecordAdapter.this.handler.removeCallbacks(CreationRecordAdapter.this.progressTicker);
                mediaPlayer.seekTo(CreationRecordAdapter.this.timeFormatter.toSeekPosition(seekBar.getProgress(), mediaPlayer.getDuration()));
                CreationRecordAdapter.this.handler.postDelayed(CreationRecordAdapter.this.progressTicker, 100);
            }

            @Override
            public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
            }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // stop/reset run only while audio is playing. The ticker stops, the player is
                // released and the dialog is dismissed in every case.
                CreationRecordAdapter.this.handler.removeCallbacks(CreationRecordAdapter.this.progressTicker);
                if (mediaPlayer.isPlaying() && CreationRecordAdapter.this.player != null) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
                // After release the player field still refers to this released player until the
                // next showPlayer call releases it again.
                mediaPlayer.release();
                dialog2.dismiss();
            }
        });
        dialog2.create();
        dialog2.show();
    }

    /**
     * Refreshes the time labels and seek bar from player every 100 ms. A seek drag and the close
     * button take it off the queue.
     */
    public final class RecordProgressTicker implements Runnable {


        @Override
        public final void run() {
            // The player field is read on each run, so after showPlayer swaps in a new player the
            // same ticker follows it.
            long duration = CreationRecordAdapter.this.player.getDuration();
            long currentPosition = CreationRecordAdapter.this.player.getCurrentPosition();
            CreationRecordAdapter.this.totalTimeText.setText(new StringBuilder("").append(CreationRecordAdapter.this.timeFormatter.formatTime(duration)).toString());
            CreationRecordAdapter.this.currentTimeText.setText(new StringBuilder("").append(CreationRecordAdapter.this.timeFormatter.formatTime(currentPosition)).toString());
            CreationRecordAdapter.this.seekBar.setProgress(CreationRecordAdapter.this.timeFormatter.toProgress(currentPosition, duration));
            // The chain has no end condition of its own and keeps running after playback completes
            // until removeCallbacks is called.
            CreationRecordAdapter.this.handler.postDelayed(this, 100);
        }
    }

}
