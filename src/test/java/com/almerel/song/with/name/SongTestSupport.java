package com.almerel.song.with.name;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.TestFiles;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** What the song tests share: waiting for background work, a player that knows every file, share intents. */
final class SongTestSupport {

  static void waitFor(Callable<Boolean> done) throws Exception {
    for (int i = 0; i < 1200 && !done.call(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    assertTrue(done.call());
  }

  /** The device's player: every file plays for 3 seconds. */
  static void playerKnowsEveryFile() {
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
  }

  /** Drags a seek bar to progress, as a user does, and holds it there briefly before lifting. */
  static void drag(SeekBar bar, int progress) {
    SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
    listener.onStartTrackingTouch(bar);
    ReflectionHelpers.callInstanceMethod(ProgressBar.class, bar, "setProgressInternal",
        ClassParameter.from(int.class, progress), ClassParameter.from(boolean.class, true), ClassParameter.from(boolean.class, false));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    listener.onStopTrackingTouch(bar);
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Taps a share button and gives the stream the "audio/*" share chooser it starts offers. */
  static Uri share(Activity activity, View button) throws Exception {
    TestFiles.forgetFileProviderRoots();
    button.performClick();
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertTrue(Intent.ACTION_CHOOSER.equals(chooser.getAction()) && "audio/*".equals(share.getType()));
    return share.getParcelableExtra(Intent.EXTRA_STREAM);
  }

  /** Two made songs and a file too small to be one, in the folder the screen lists. */
  static File[] makeSongs(String folder) throws Exception {
    File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(""), folder);
    dir.mkdirs();
    File[] songs = {new File(dir, "Anna.mp3"), new File(dir, "Bob.m4a"), new File(dir, "tiny.mp3")};
    Files.write(songs[0].toPath(), new byte[2000]);
    Files.write(songs[1].toPath(), new byte[2000]);
    Files.write(songs[2].toPath(), new byte[100]);
    return songs;
  }
}
