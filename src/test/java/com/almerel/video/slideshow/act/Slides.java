package com.almerel.video.slideshow.act;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.almerel.video.slideshow.service.VideoSlideService;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import model.MediaItem;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the slideshow tests share: photo and song files, waiting, list rows, the frame service. */
final class Slides {
  static MyAppUniLoaders app() {
    return MyAppUniLoaders.instance;
  }

  static File dir() {
    File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "device");
    dir.mkdirs();
    return dir;
  }

  /** A photo of the device's gallery, in the album of that name. */
  static MediaItem photo(String album, String name, int width, int height) throws IOException {
    File file = new File(dir(), name);
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    MediaItem item = new MediaItem();
    item.path = file.getAbsolutePath();
    item.title = album;
    app().albumMap.computeIfAbsent(album, k -> new ArrayList<>()).add(item);
    return item;
  }

  /** The given number of photos, picked. */
  static void pick(int count) throws IOException {
    for (int i = 0; i < count; i++) {
      MediaItem item = photo("Camera", "p" + i + ".jpg", 640, 480);
      app().selectedImages.add(item);
      item.selectionCount++;
    }
  }

  static File run(String... command) throws Exception {
    Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
    p.getInputStream().readAllBytes();
    assertTrue(String.join(" ", command), p.waitFor() == 0);
    return new File(command[command.length - 1]);
  }

  /** An MP3 song of that length, made with ffmpeg. */
  static File song(String name, int seconds) throws Exception {
    return run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds,
        "-c:a", "libmp3lame", "-b:a", "64k", new File(dir(), name).getAbsolutePath());
  }

  static void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 2400 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(50);
    }
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue("timed out", done.getAsBoolean());
  }

  /** The row at that position of a list, laid out. */
  static View row(RecyclerView list, int position) {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 1920);
    list.scrollToPosition(position);
    shadowOf(Looper.getMainLooper()).idle();
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  /**
   * Robolectric puts the public folders outside the external storage directory, which the FileProvider's
   * external root is; and FileProvider keeps the roots of the first test that used it.
   */
  static void resetFileProvider() {
    File pub = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_MOVIES);
    org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(pub.getParentFile().toPath());
    com.seldatia.birthdayvideomaker.photo.slideshow.spcm.TestFiles.forgetFileProviderRoots();
  }

  /** Plays the system: runs the frame service the screen started, until the frames are ready. */
  static void renderFrames() throws InterruptedException {
    Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    Robolectric.buildService(VideoSlideService.class, start).create().startCommand(0, 1);
    waitFor(() -> VideoSlideService.framesReady);
  }
}
