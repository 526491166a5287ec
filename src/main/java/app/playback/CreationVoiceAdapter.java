/*
 * Shows saved audio files as list rows with share, delete, name and play controls, and plays a row
 * in a popup dialog. getView binds each row and ties its controls to the row index; delete first
 * asks for confirmation and hands the actual removal to DeleteConfirmListener. showPlayer opens a
 * popup around a new MediaPlayer kept in player, which SongProgressTicker polls through handler
 * every 100 ms to update the time labels and seek bar. The view fields are shared, pointing at the
 * last bound row or popup, and ticks must be removed before a player is released.
 */
package app.playback;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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

import com.almerel.song.with.name.CreationVoiceFiles;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;
import b0.TimeFormatter;

import java.io.File;
import java.util.ArrayList;

public final class CreationVoiceAdapter extends BaseAdapter {
    public ArrayList<String> filePaths;
    public TimeFormatter timeFormatter;
    public Activity activity;
    public ImageView deleteButton;
    public TextView nameText;
    public ImageView playButton;
    public Handler handler = new Handler();
    /**
     * A single ticker serves every popup, so removing it cancels all pending ticks for this
     * adapter.
     */
    public SongProgressTicker progressTicker = new SongProgressTicker();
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
     * The list is held by reference, and DeleteConfirmListener removes entries from this same
     * list.
     */
    public CreationVoiceAdapter(Activity activity, ArrayList arrayList) {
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
        // The position doubles as the id, so after a delete the ids shift along with the
        // positions.
        return i;
    }

    @Override
    public final View getView(final int i, View view, ViewGroup viewGroup) {
        // Recycled rows keep their views, and every listener is rebound below so the captured
        // index i matches the row now shown.
        if (view == null) {
            view = LayoutInflater.from(this.activity).inflate(R.layout.creation_song_item, null);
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

                    // Create a FileProvider URI
                    String authority = activity.getPackageName() + ".fileprovider";
                    // The authority must match a FileProvider declared in the manifest; any
                    // failure, such as a file outside the provider's paths, is rethrown unchecked.
                    Uri fileUri = FileProvider.getUriForFile(activity, authority, new File(songPath));

                    // Share intent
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


                // Nothing is deleted at this point; the file goes only when YES runs
                // DeleteConfirmListener with this row's index.
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);


                builder.setTitle("Delete...");

                builder.setMessage("Are you sure you want delete this?");
                builder.setPositiveButton("YES", new DeleteConfirmListener(CreationVoiceAdapter.this, i));
                // NO only closes the confirmation and leaves the file and row untouched.
                builder.setNegativeButton("NO", new DialogCancelListener());
                builder.show();
            }
        });
        this.nameText.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // Tapping the name or the play icon opens the same popup for this row.
                CreationVoiceAdapter.this.showPlayer(i);
            }
        });
        this.playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                CreationVoiceAdapter.this.showPlayer(i);
            }
        });
        return view;
    }

    /**
     * Each call releases the previous player, creates a fresh MediaPlayer and stores it in player,
     * so the shared progressTicker always reports on the latest dialog's player.
     */
    public final void showPlayer(int i) {
        final MediaPlayer mediaPlayer = new MediaPlayer();
        this.player.release();
        this.player = mediaPlayer;
        Dialog dialog = new Dialog(this.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.song_play_popup);
        dialog.setCancelable(false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // -1 is MATCH_PARENT width, -2 is WRAP_CONTENT height and 17 is Gravity.CENTER, so the
        // popup spans the screen width and is centered.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = -1;
        layoutParams.height = -2;
        layoutParams.gravity = 17;
        dialog.getWindow().setAttributes(layoutParams);
        // The shared view fields now point at the popup for SongProgressTicker to update, and
        // nameText no longer refers to a list row.
        this.seekBar = (SeekBar) dialog.findViewById(R.id.spcmBirth2s40);
        this.seekBar.setProgress(0);
        this.nameText = (TextView) dialog.findViewById(R.id.spcmBirth2s11);
        this.closeButton = (TextView) dialog.findViewById(R.id.spcmBirth2s41);
        this.totalTimeText = (TextView) dialog.findViewById(R.id.spcmBirth2s39);
        this.currentTimeText = (TextView) dialog.findViewById(R.id.spcmBirth2s38);
        // The title comes from CreationVoiceFiles.fileList at index i, while playback uses this
        // adapter's filePaths at the same index.
        this.nameText.setText(new File(CreationVoiceFiles.fileList.get(i)).getName());
        // The first tick is queued before prepare(), and the catch removes it so no tick reaches a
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
        // The labels are filled once here so times appear before the first tick 100 ms later.
        long currentPosition = this.player.getCurrentPosition();
        this.totalTimeText.setText(new StringBuilder("").append(this.timeFormatter.formatTime(this.player.getDuration())).toString());
        this.currentTimeText.setText(new StringBuilder("").append(this.timeFormatter.formatTime(currentPosition)).toString());
        final Dialog dialog2 = dialog;
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
                // Ticks pause during a drag so the thumb is not moved under the user's finger.
                CreationVoiceAdapter.this.handler.removeCallbacks(CreationVoiceAdapter.this.progressTicker);
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
                // Removing before reposting keeps one tick chain; toSeekPosition maps the slider
                // progress and duration to the millisecond position seekTo expects.
                CreationVoiceAdapter.this.handler.removeCallbacks(CreationVoiceAdapter.this.progressTicker);
                mediaPlayer.seekTo(CreationVoiceAdapter.this.timeFormatter.toSeekPosition(seekBar.getProgress(), mediaPlayer.getDuration()));
                CreationVoiceAdapter.this.handler.postDelayed(CreationVoiceAdapter.this.progressTicker, 100);
            }

            @Override
            public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
            }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // stop/reset run only while audio is playing. The ticker stops and the player is
                // released either way, and the dialog is dismissed.
                CreationVoiceAdapter.this.handler.removeCallbacks(CreationVoiceAdapter.this.progressTicker);
                if (mediaPlayer.isPlaying() && CreationVoiceAdapter.this.player != null) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
                // The player field keeps pointing at this released player until the next
                // showPlayer releases it again.
                mediaPlayer.release();
                dialog2.dismiss();
            }
        });
        dialog2.create();
        dialog2.show();
    }

    /**
     * Refreshes both time labels and the seek bar from the current player. It reschedules itself
     * every 100 ms and is taken off the queue while the seek bar is being dragged and when the
     * popup closes.
     */
    public final class SongProgressTicker implements Runnable {


        @Override
        public final void run() {
            // The player field is read on every run, so a new player set by showPlayer is picked
            // up without a new ticker.
            long duration = CreationVoiceAdapter.this.player.getDuration();
            long currentPosition = CreationVoiceAdapter.this.player.getCurrentPosition();
            CreationVoiceAdapter.this.totalTimeText.setText(new StringBuilder("").append(CreationVoiceAdapter.this.timeFormatter.formatTime(duration)).toString());
            CreationVoiceAdapter.this.currentTimeText.setText(new StringBuilder("").append(CreationVoiceAdapter.this.timeFormatter.formatTime(currentPosition)).toString());
            CreationVoiceAdapter.this.seekBar.setProgress(CreationVoiceAdapter.this.timeFormatter.toProgress(currentPosition, duration));
            // Nothing here ends the chain; it runs past the end of playback until removeCallbacks
            // stops it.
            CreationVoiceAdapter.this.handler.postDelayed(this, 100);
        }
    }

    /**
     * Closes the delete confirmation through cancel(), leaving the file and list unchanged.
     */
    public final class DialogCancelListener implements DialogInterface.OnClickListener {

        @Override
        public final void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.cancel();
        }
    }
}
