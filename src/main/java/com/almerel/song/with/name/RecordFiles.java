/*
 * Records voice on a worker thread, which posts its progress and its result back through the
 * handler. The volatile recording flag is the only signal that crosses between the two threads:
 * the worker's progress listener returns it, so clearing it ends recording. Once done, the
 * waveform shows the sound and both markers span its full width; touches then move the markers.
 * Saving is refused until a recording exists and has stopped. A WaveformHandler message starts the
 * trim, and onTrimFinished or showError receive the outcome.
 */
package com.almerel.song.with.name;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.almerel.song.with.adapters.WaveformView;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import java.io.File;
import java.util.Locale;

import app.playback.WaveformHandler;
import y3.AudioFileWriter;

/**
 * Records the user's voice (data "record" starts at once) and shows it as a waveform; a touch moves the
 * nearer of the start and end markers. Save writes the part between them (WaveformHandler, AudioTrimTask),
 * stores its path as "file2" in the "file" preferences and opens AllSongFiles, which joins it into the song.
 */
public class RecordFiles extends AppCompatActivity {
    /**
     * Posts the worker thread's updates back to the main thread.
     */
    public Handler handler = new Handler();
    public WaveformView waveformView;
    public ProgressBar progressBar;
    public TextView errorView;
    public TextView timeView;
    public Button recordButton;
    public AudioFileWriter audioFileWriter;
    public String errorMessage;
    public int progressValue;
    /** Marker positions in pixels of the waveform. */
    public int startTime;
    public int endTime;
    public Thread progressTask;
    /**
     * Written on the main thread and read by the worker inside onProgress, hence volatile.
     */
    public volatile boolean recording;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_voice_file);
        waveformView = findViewById(R.id.waveform);
        progressBar = findViewById(R.id.progressBar);
        errorView = findViewById(R.id.errorView);
        timeView = findViewById(R.id.recordTime);
        recordButton = findViewById(R.id.recordButton);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while recording only clears the flag. The recording ends at the next
                // progress call, and the button text changes later in onRecorded.
                if (recording) {
                    recording = false;
                } else {
                    startRecording();
                }
            }
        });
        findViewById(R.id.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        waveformView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                moveMarker((int) event.getX());
                return true;
            }
        });
        // The intent data is compared as a string, so only a data value reading exactly "record"
        // starts recording at once.
        if ("record".equals(String.valueOf(getIntent().getData()))) {
            startRecording();
        }
    }

    /** Records on a worker thread until Record is tapped again; the waveform then shows it. */
    public void startRecording() {
        // The flag is set before the thread starts, so the first progress call keeps recording.
        recording = true;
        recordButton.setText(R.string.song_stop);
        new Thread() {
            @Override
            public void run() {
                try {
                    final AudioFileWriter sound = AudioFileWriter.record(new AudioFileWriter.ProgressListener() {
                        @Override
                        public boolean onProgress(final double seconds) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    timeView.setText(String.format(Locale.US, "%.1f s", seconds));
                                }
                            });
                            // Returning the flag is how a stop tap, or onDestroy, reaches the
                            // recorder.
                            return recording;
                        }
                    });
                    // Views may only be changed on the main thread, so the result is posted there.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onRecorded(sound);
                        }
                    });
                } catch (final Exception e) {
                    // On failure, the flag and button are reset on the main thread before the
                    // error dialog shows.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            recording = false;
                            recordButton.setText(R.string.song_record);
                            showFailure(e, e.toString());
                        }
                    });
                }
            }
        }.start();
    }

    public void onRecorded(AudioFileWriter sound) {
        recording = false;
        recordButton.setText(R.string.song_record);
        audioFileWriter = sound;
        waveformView.setSoundFile(sound);
        // Both markers start at the edges, so saving straight away keeps the whole recording. If
        // the view has not been laid out, its width is 0.
        startTime = 0;
        endTime = waveformView.getWidth();
        waveformView.setMarkers(startTime, endTime);
    }

    public void moveMarker(int x) {
        // The touch x is clamped to the view. For example, with markers at 0 and 400, a touch at
        // 200 is equally near both, and the end marker moves, since ties go to the end.
        x = Math.max(0, Math.min(x, waveformView.getWidth()));
        if (Math.abs(x - startTime) < Math.abs(x - endTime)) {
            startTime = x;
        } else {
            endTime = x;
        }
        waveformView.setMarkers(startTime, endTime);
    }

    public void save() {
        // Nothing happens until a recording exists and has stopped.
        if (audioFileWriter == null || recording) {
            return;
        }
        // The trim request goes to a WaveformHandler bound to this activity, with "own_voice" as
        // its object.
        Message message = Message.obtain(new WaveformHandler(this));
        message.obj = "own_voice";
        message.sendToTarget();
    }

    public String getOutputPath(CharSequence title, String extension) {
        File dir = getExternalFilesDir("record");
        // getExternalFilesDir returns null when external storage is unavailable, and so does this.
        return dir == null ? null : new File(dir, title + extension).getPath();
    }

    public void showError(Exception e, int messageId) {
        showFailure(e, getResources().getText(messageId));
    }

    /**
     * e may be null. The progress bar is hidden, so a failed save does not leave it spinning.
     */
    public void showFailure(Exception e, CharSequence message) {
        if (e != null) {
            e.printStackTrace();
        }
        progressBar.setVisibility(View.GONE);
        new AlertDialog.Builder(this).setTitle(R.string.spcmtxtf13).setMessage(message).setPositiveButton(R.string.spcmtxtf14, null).show();
    }

    public void onTrimFinished(CharSequence title, String path, int duration) {
        progressBar.setVisibility(View.GONE);
        // AllSongFiles reads the saved path back from "file2" in the "file" preferences.
        getSharedPreferences("file", MODE_PRIVATE).edit().putString("file2", path).apply();
        startActivity(new Intent(this, AllSongFiles.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back returns to SpeaksFiles, reusing an existing instance and clearing the screens above
        // it.
        startActivity(new Intent(getApplicationContext(), SpeaksFiles.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clearing the flag lets a recording still in progress end at its next progress call.
        recording = false;
        super.onDestroy();
    }
}
