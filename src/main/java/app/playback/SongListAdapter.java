/*
 * Shows saved audio files as rows with share, delete and play controls, and plays a chosen file in
 * a modal dialog with a seek bar and elapsed and total times. getView binds each row's listeners
 * to its position. showPlayDialog replaces the shared MediaPlayer, points the seekBar and time
 * fields at the dialog's views and starts SongProgressUpdater, which refreshes them every 100 ms
 * until a drag or the stop button removes it. Delete asks first through an AlertDialog whose YES
 * runs DeleteClickListener and whose NO runs CancelClickListener.
 */
package app.playback;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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

import com.almerel.song.with.name.CreationTextFiles;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import java.io.File;
import java.util.ArrayList;

import b0.TimeFormatter;

public final class SongListAdapter extends BaseAdapter {
    public Activity activity;
    /**
     * Row view fields are overwritten by every getView call, and titleText also by showPlayDialog,
     * so they point at the last bound row or the open dialog.
     */
    public ImageView deleteButton;
    public Handler handler = new Handler();
    public MediaPlayer mediaPlayer;
    /**
     * Shared with DeleteClickListener, which removes entries from it; every position used here
     * indexes it directly.
     */
    public ArrayList<String> paths;
    /**
     * One instance is posted and removed, so a single removeCallbacks call cancels any pending
     * run.
     */
    public SongProgressUpdater progressUpdater = new SongProgressUpdater();
    public ImageView shareButton;
    /**
     * Assigned only in showPlayDialog; SongProgressUpdater reads them, so it must not run before a
     * dialog has been set up.
     */
    public SeekBar seekBar;
    public TextView stopButton;
    public TextView titleText;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public TimeFormatter timeFormatter;
    public ImageView playButton;

    /**
     * This player is released and replaced on each showPlayDialog call.
     */
    public SongListAdapter(Activity activity, ArrayList<String> arrayList) {
        mediaPlayer = new MediaPlayer();
        this.paths = arrayList;
        timeFormatter = new TimeFormatter();
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return paths.size();
    }

    @Override
    public final Object getItem(int i) {
        return paths.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    public final void showPlayDialog(int position) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        // The old player is released before the field is switched, so the updater and later calls
        // read the new one.
        this.mediaPlayer.release();
        this.mediaPlayer = mediaPlayer;
        Dialog dialog = new Dialog(this.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.song_play_popup);
        dialog.setCancelable(false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT and 17 is Gravity.CENTER, giving a
        // full-width dialog centred on screen.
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
        // The title comes from CreationTextFiles.fileList while playback uses paths. Both are
        // read at the same index, so the two lists must stay in the same order.
        titleText.setText(new File(CreationTextFiles.fileList.get(position)).getName());
        // Posted before prepare; the catch below removes it when the file cannot be loaded, so no
        // refresh loop outlives a failed open.
        handler.postDelayed(progressUpdater, 100);
        // 3 is AudioManager.STREAM_MUSIC.
        mediaPlayer.setAudioStreamType(3);
        try {
            mediaPlayer.setDataSource(activity, Uri.parse(paths.get(position)));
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
        // The labels are filled at once; the first updater run comes about 100 ms later.
        long currentPosition = mediaPlayer.getCurrentPosition();
        totalTimeText.setText(new StringBuilder("").append(timeFormatter.formatTime(mediaPlayer.getDuration())).toString());
        currentTimeText.setText(new StringBuilder("").append(timeFormatter.formatTime(currentPosition)).toString());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean z) {
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
                // Stops refreshes during a drag so the updater does not move the thumb the user is
                // dragging.
                handler.removeCallbacks(progressUpdater);
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
                handler.removeCallbacks(progressUpdater);
                // Maps the released progress back to a millisecond position with TimeFormatter,
                // then restarts the 100 ms loop.
                mediaPlayer.seekTo(timeFormatter.toSeekPosition(seekBar.getProgress(), mediaPlayer.getDuration()));
                handler.postDelayed(progressUpdater, 100);
            }
        });
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View arg0) {
                // stop and reset run only while playing; the updater stops, the player is
                // released and the dialog closes either way.
                handler.removeCallbacks(progressUpdater);
                if (mediaPlayer.isPlaying() && SongListAdapter.this.mediaPlayer != null) {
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

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        final int position = i;
        // Listeners are replaced on each call, so a recycled row acts on the position it now
        // shows.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.creation_song_item, null);
        }
        shareButton = (ImageView) view.findViewById(R.id.spcmBirth2s12);
        deleteButton = (ImageView) view.findViewById(R.id.spcmBirth2s13);
        titleText = (TextView) view.findViewById(R.id.spcmBirth2s11);
        playButton = (ImageView) view.findViewById(R.id.spcmBirth2s10);
        titleText.setText(new File(paths.get(position)).getName());
        titleText.setSelected(true);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String audioPath = paths.get(position);
                    // The authority must name a FileProvider declared as the package name plus
                    // .fileprovider; getUriForFile throws for a path outside its roots, which the
                    // catch rethrows unchecked.
                    String authority = activity.getPackageName() + ".fileprovider";
                    Uri contentUri = FileProvider.getUriForFile(activity, authority, new File(audioPath));
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    // Lets the receiving app read the content URI.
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
            public final void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
                builder.setTitle("Delete...");
                builder.setMessage("Are you sure you want delete this?");
                // The position is captured now; the file is only removed once YES is pressed.
                builder.setPositiveButton("YES", new DeleteClickListener(SongListAdapter.this, position));
                builder.setNegativeButton("NO", new CancelClickListener());
                builder.show();
            }
        });

        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                showPlayDialog(position);
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                showPlayDialog(position);
            }
        });
        return view;
    }

    /**
     * Closes the confirmation dialog without touching the file or the list.
     */
    public final class CancelClickListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialog, int i) {
            dialog.cancel();
        }
    }

    public final class SongProgressUpdater implements Runnable {
        @Override
        public final void run() {
            // Reads the field player, the one showPlayDialog last installed, and converts position
            // and duration into seek bar progress.
            long totalDuration = mediaPlayer.getDuration();
            long currentPosition = mediaPlayer.getCurrentPosition();
            totalTimeText.setText(new StringBuilder("").append(timeFormatter.formatTime(totalDuration)).toString());
            currentTimeText.setText(new StringBuilder("").append(timeFormatter.formatTime(currentPosition)).toString());
            seekBar.setProgress(timeFormatter.toProgress(currentPosition, totalDuration));
            // Reposts itself every 100 ms until removeCallbacks cancels it.
            handler.postDelayed(this, 100);
        }
    }
}
