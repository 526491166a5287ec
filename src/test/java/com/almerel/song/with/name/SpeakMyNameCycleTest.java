/*
 * Follows the speak-my-name flow across four screens. SpeaksFiles previews a built-in song and
 * passes the chosen position on to RecordFiles. RecordFiles records a fed microphone, takes a trim
 * start from a waveform touch, writes a WAV and opens AllSongFiles. AllSongFiles joins the voice
 * with the song into an MP3, then lists it, shares it and plays it through PlayerFiles. Each test
 * seeds the preferences and files its screen reads, and background work is awaited with waitFor,
 * which idles the main looper between polls.
 */
package com.almerel.song.with.name;

import static com.almerel.song.with.name.SongTestSupport.playerKnowsEveryFile;
import static com.almerel.song.with.name.SongTestSupport.share;
import static com.almerel.song.with.name.SongTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaFormat;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;
import y3.AudioFileWriter;

@RunWith(RobolectricTestRunner.class)
public class SpeakMyNameCycleTest {

  /** The microphone: two seconds of a steady tone, then silence until the recording stops. */
  static void feedMicrophone() {
    // Two seconds of 44100 mono samples at 2 bytes each is 176400 bytes. The one-element array
    // lets the anonymous reader count that down.
    final int[] left = {2 * 44100 * 2};
    ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
      @Override public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
        // Once the tone is used up, each read returns 0 bytes after a short sleep, so the recorder
        // keeps running on silence without a busy loop.
        if (left[0] == 0) {
          try {
            Thread.sleep(10);
          } catch (InterruptedException e) {
            return -1;
          }
          return 0;
        }
        // Reads never run past the remaining tone, so the last one may return fewer bytes than
        // asked.
        size = Math.min(size, left[0]);
        // Only the high byte of each little-endian 16-bit sample is set, so every sample reads
        // 0x1000, a constant level.
        for (int i = 0; i < size; i += 2) data[offset + i + 1] = 0x10;
        left[0] -= size;
        return size;
      }
    });
  }

  @Test
  public void speaksFilesPreviewsASongAndRecordsTheVoiceForIt() {
    playerKnowsEveryFile();
    SpeaksFiles activity = Robolectric.buildActivity(SpeaksFiles.class).setup().get();
    ListAdapter songs = activity.songList.getAdapter();
    assertEquals(3, songs.getCount());
    View row = songs.getView(1, null, activity.songList);
    assertEquals("Birthday Song 02", ((TextView) row.findViewById(R.id.spcmBirth2s18)).getText().toString());
    row.findViewById(R.id.spcmBirth2s17).performClick();
    assertTrue(activity.mediaPlayer.isPlaying());

    // Tapping the row itself, not its play button, chooses the song and moves on to recording.
    row.performClick();
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(RecordFiles.class.getName(), next.getComponent().getClassName());
    assertEquals(Uri.parse("record"), next.getData());
    // The chosen row index, 1, is stored as a string in two preference files.
    assertEquals("1", activity.getSharedPreferences("MyBirthPref", 0).getString("Own_Position", ""));
    assertEquals("1", activity.getSharedPreferences("Login", 0).getString("position", ""));
    assertTrue(activity.isFinishing());
  }

  @Test
  public void recordFilesRecordsTrimsAndHandsTheClipToAllSongFiles() throws Exception {
    feedMicrophone();
    Intent intent = new Intent("android.intent.action.EDIT", Uri.parse("record")).putExtra("was_get_content_intent", true);
    final RecordFiles activity = Robolectric.buildActivity(RecordFiles.class, intent).setup().get();
    // Recording is stopped only after the timer shows the two seconds of tone.
    waitFor(() -> activity.timeView.getText().toString().startsWith("2.0"));
    activity.recordButton.performClick();
    // The writer appears once the stopped recording has been processed in the background.
    waitFor(() -> activity.audioFileWriter != null);
    int width = activity.waveformView.getWidth();
    // Before any touch, the selection ends at the waveform's full width.
    assertEquals(width, activity.endTime);
    activity.waveformView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, width / 2f - 1, 10, 0));
    // A touch just left of the middle moves the start there, keeping about the second half.
    assertEquals(width / 2 - 1, activity.startTime);

    // the written clip is read back through the device's decoder, which this test feeds
    String clip = activity.getOutputPath("own_voice", ".wav");
    // The saved WAV is decoded again, so one mono 44100 Hz raw track is registered for its path.
    ShadowMediaExtractor.addTrack(DataSource.toDataSource(clip), MediaFormat.createAudioFormat("audio/raw", 44100, 1), new byte[4096]);
    activity.findViewById(R.id.saveButton).performClick();
    waitFor(activity::isFinishing);
    assertEquals(AllSongFiles.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    // file2 is the same key the last test seeds before opening AllSongFiles.
    assertEquals(clip, activity.getSharedPreferences("file", 0).getString("file2", ""));
    // the second half of the 86 frames of 1024 samples
    long frames = (new File(clip).length() - 44) / 2048;
    // Half of the 86 frames is 43, and the range allows one frame either way.
    assertTrue("frames " + frames, frames >= 42 && frames <= 44);
  }

  @Test
  public void allSongFilesJoinsSongVoiceAndSongThenPlaysAndSharesIt() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    File voice = new File(context.getExternalFilesDir("record"), "own_voice.wav");
    // One second of silent mono 16-bit audio at 44100 Hz, 88200 bytes, is written as the recorded
    // voice.
    AudioFileWriter recording = new AudioFileWriter(44100, 1);
    recording.setPcm(new byte[44100 * 2]);
    recording.writeWav(voice, 0, 100);
    // These two preferences are what RecordFiles and SpeaksFiles leave behind in the tests above.
    context.getSharedPreferences("file", 0).edit().putString("file2", voice.getPath()).apply();
    context.getSharedPreferences("MyBirthPref", 0).edit().putString("Own_Position", "1").apply();

    final AllSongFiles activity = Robolectric.buildActivity(AllSongFiles.class).setup().get();
    assertEquals(2, activity.songListView.getAdapter().getCount());
    waitFor(() -> activity.ownSongAdapter != null);
    assertEquals(1, activity.ownSongAdapter.getCount());
    String song = AllSongFiles.outputPath;
    // The joined song must land in speak_my_name as Voice_ plus digits with an .mp3 extension, and
    // hold more than 1024 bytes.
    assertTrue(song, song.matches(".*/speak_my_name/Voice_\\d+\\.mp3") && new File(song).length() > 1024);

    ListView list = activity.ownListView;
    View row = activity.ownSongAdapter.getView(0, null, list);
    assertEquals("Birthday Song 02", ((TextView) row.findViewById(R.id.spcmBirth2s18)).getText().toString());
    assertEquals("content", share(activity, row.findViewById(R.id.spcmBirth2s22)).getScheme());
    row.findViewById(R.id.spcmBirth2s17).performClick();
    Intent play = shadowOf(activity).getNextStartedActivity();
    assertEquals(PlayerFiles.class.getName(), play.getComponent().getClassName());
    assertEquals(song, context.getSharedPreferences("MyBirthPref", 0).getString("OwnSong_file", ""));

    // The player needs a known duration before PlayerFiles can prepare the joined file.
    playerKnowsEveryFile();
    PlayerFiles player = Robolectric.buildActivity(PlayerFiles.class, play).setup().get();
    assertTrue(player.mediaPlayer.isPlaying());
    assertEquals("Birthday Song 02", player.titleText.getText().toString());

    // Select on the other songs' second row, "Birthday Song 03", stores its place among the songs
    activity.songListView.getAdapter().getView(1, null, activity.songListView).findViewById(R.id.spcmBirth2s25).performClick();
    assertEquals("2", context.getSharedPreferences("Login", 0).getString("position", ""));
  }
}
