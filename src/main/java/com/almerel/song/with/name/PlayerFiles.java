/*
 * Plays one song file with a seek bar, elapsed and total time, play/pause, share and home
 * controls. The path comes from the launching intent when DownloadFiles.saved is set, otherwise
 * from the MyBirthPref preferences, and MediaPlayer.create opens it in onCreate. updateProgress
 * then reposts itself through the handler every 50 ms to move the seek bar and the elapsed time,
 * while the seek bar listener writes the user's drag back with seekTo. Lifecycle methods pause and
 * restart the player and the banner, and back navigation returns to EditTextFiles or AllSongFiles
 * by the same saved flag.
 */
package com.almerel.song.with.name;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.FileProvider;

import app.ads.AdBanners;

import com.almerel.video.slideshow.act.SecondFiles;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import base.BaseActivity;

import java.io.File;
import com.google.android.gms.ads.AdView;

public class PlayerFiles extends BaseActivity {
    public AppCompatSeekBar seekBar;
    public MediaPlayer mediaPlayer;
    /**
     * Runnable that updateProgress posts to handler; removing it from handler ends the progress
     * loop.
     */
    public ProgressTicker progressTicker = new ProgressTicker();
    public Handler handler = new Handler();
    /**
     * Last seek bar value set by the user's drag, in milliseconds because the bar's max is the
     * song duration.
     */
    public int seekPosition = 0;
    public String songPath;
    public TextView totalTimeText,currentTimeText, titleText;
    public ImageView playPauseView;
    public AppCompatButton shareButton;
    public AppCompatButton homeButton;
    public AudioManager audioManager;

    public AdView adHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_file);
        try {
            adHelper = new AdView(this );
            FrameLayout adContainerView = findViewById(R.id.ad_view_container);
            AdBanners.loadCollapsibleBanner(this , adHelper,adContainerView);
        }catch (Exception e)
        {}
        audioManager = (AudioManager) this.getApplicationContext().getSystemService(this.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), 0);
        totalTimeText = (TextView)findViewById(R.id.spcmBirth2s53);
        currentTimeText = (TextView)findViewById(R.id.spcmBirth2s52);
        titleText = (TextView)findViewById(R.id.spcmBirth2s63);
        seekBar = (AppCompatSeekBar) findViewById(R.id.spcmBirth2s54);
        playPauseView = (ImageView)findViewById(R.id.spcmBirth2s65);
        shareButton = (AppCompatButton)findViewById(R.id.spcmBirth2s22);
        homeButton = (AppCompatButton)findViewById(R.id.spcmBirth2s68);

        // The saved flag picks the source: a saved song takes its title from EditTextFiles and its
        // path from the intent extra, otherwise both come from the MyBirthPref preferences, where
        // a missing entry yields an empty string.
        if(DownloadFiles.saved){
            titleText.setText(EditTextFiles.savedName);
            songPath = getIntent().getStringExtra("videopathNameText");

        }else {
            songPath = getSharedPreferences("MyBirthPref", 0).getString("OwnSong_file", "");
            titleText.setText(getSharedPreferences("MyBirthPref", 0).getString("OwnSong_fileName", ""));
        }
        // The listener reads the mediaPlayer field at click time, so it uses the player that
        // create assigns a few lines below.
        playPauseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playPauseView.setImageResource(R.drawable.play_song_img);
                } else {
                    mediaPlayer.start();
                    playPauseView.setImageResource(R.drawable.pause_player_picture);
                }
            }
        });
        mediaPlayer = new MediaPlayer();
        File file = new File(songPath);
        Uri myUri = Uri.parse(songPath);
        mediaPlayer.release();
        // MediaPlayer.create returns a player that is already prepared, so getDuration on the next
        // line is valid without waiting for a prepare callback. It returns null for a path that
        // cannot be played, and the screen then closes.
        mediaPlayer = MediaPlayer.create(this, myUri);
        if (mediaPlayer == null) {
            Toast.makeText(this, "Can't play this file", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Max is the duration in milliseconds, so seek bar progress, getCurrentPosition and seekTo
        // all share one unit.
        seekBar.setMax(mediaPlayer.getDuration());
        totalTimeText.setText(formatTime(mediaPlayer.getDuration()));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the user's own changes are stored, not the ones set by updateProgress. The
                // value at the end of a drag is used.
                if (fromUser) {
                    PlayerFiles.this.seekPosition = progress;
                }
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            // Seeking waits until the finger lifts, so the player is not asked to seek on every
            // drag step.
            public void onStopTrackingTouch(SeekBar seekBar) {
                PlayerFiles.this.mediaPlayer.seekTo(PlayerFiles.this.seekPosition);
            }
        });
        // Starts the 50 ms refresh loop; the first tick shows position zero because playback has
        // not begun yet.
        updateProgress();
        mediaPlayer.start();
        // When the song ends only the icon switches back to play; the refresh loop keeps running,
        // and a later tap on the button starts the song again from the beginning.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                if (mp != null) {
                    try {
                        ((ImageView)findViewById(R.id.spcmBirth2s65)).setImageResource(R.drawable.play_song_img);
                    } catch (IllegalStateException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              shareFilePath1(v);
            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Goes to SecondFiles and closes this screen, so pressing back from there does not
                // return here.
                Intent intent = new Intent(getApplicationContext(), SecondFiles.class).addFlags(67108864).addFlags(536870912);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Builds h:m:ss, leaving hours out when zero and padding only seconds; for example 3725000 ms
     * gives hours 1, minutes 125000/60000 = 2, seconds 5000/1000 = 5, so "1:2:05", and 65000 ms
     * gives "1:05".
     */
    public final String formatTime(long milliseconds) {
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int mins = (int) ((milliseconds % (1000 * 60 * 60)) / (1000 * 60));
        int secs = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        String oString = "";
        if(hours > 0) {
            oString += hours + ":";
        }
        oString += mins + ":";
        oString += (secs < 10 ? "0" : "") + secs;
        return oString;
    }

    private final class ProgressTicker implements Runnable {
        private ProgressTicker() {
        }
        public void run() {
            updateProgress();
        }
    }

    /**
     * Shows the current position, then reposts the ticker for 50 ms later; if a player call
     * throws, as it does after release, the catch skips postDelayed and the loop stops.
     */
    public final void updateProgress() {
        try {
            seekBar.setProgress(mediaPlayer.getCurrentPosition());
            currentTimeText.setText(formatTime(mediaPlayer.getCurrentPosition()));
            handler.postDelayed(progressTicker, 50);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Volume keys are consumed on both press and release so the default handling does not run;
        // only the press changes the volume, through the suggested stream and through the music
        // stream with the volume panel shown.
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (action == KeyEvent.ACTION_DOWN) {
                    audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                }
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (action == KeyEvent.ACTION_DOWN) {
                    audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                }
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public final void onBackPressed() {
        Intent intent;
        if(DownloadFiles.saved){
             intent = new Intent(getApplicationContext(), EditTextFiles.class).addFlags(67108864).addFlags(536870912);
        }else {
             intent = new Intent(getApplicationContext(), AllSongFiles.class).addFlags(67108864).addFlags(536870912);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public final void onDestroy() {
        AdBanners.destroyBanner(adHelper);
        super.onDestroy();
        try {
            // Release sits in a try because mediaPlayer is null when onCreate finished early on an
            // unplayable file.
            mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stops the progress loop before leaving; any other key is also reported as handled
        // and does nothing here.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handler.removeCallbacks(progressTicker);
                onBackPressed();
                return true;
        }
        return true;
    }

    @Override
    public final void onPause()
    {
        try{
            // Pausing the player and the banner share one try, so a failing player call also skips
            // pausing the banner.
            mediaPlayer.pause();
            AdBanners.pauseBanner(adHelper);
        }catch(Exception e){
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public final void onResume()
    {

        try{
            // Playback resumes on every return, including right after onCreate and after the user
            // had paused it before leaving; the icon is set to pause to match.
            mediaPlayer.start();
            ((ImageView)findViewById(R.id.spcmBirth2s65)).setImageResource(R.drawable.pause_player_picture);
        }catch(Exception e){
            e.printStackTrace();
        }
        super.onResume();
        AdBanners.resumeBanner(adHelper);
    }

    public void shareFilePath1(View view) {
        try {
            String filePath = songPath;
            // FileProvider turns the path into a content URI under the package name plus
            // ".fileprovider" authority; it throws if the file lies outside the provider's
            // configured paths, and that is rethrown as a RuntimeException.
            Uri contentUri = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".fileprovider", new File(filePath));
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            // Lets the app picked in the chooser read the content URI without needing storage
            // permission.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setType("audio/*");
            startActivity(Intent.createChooser(shareIntent, "Share Audio"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
