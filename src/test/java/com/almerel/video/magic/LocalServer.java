package com.almerel.video.magic;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import app.media.AppStorage;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** A 127.0.0.1 server of the files a test puts in, and the test's queue of background tasks. */
public final class LocalServer {
  public final Map<String, byte[]> files = new HashMap<>();
  public final String base;
  private final HttpServer server;
  private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();

  public LocalServer() throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    server.createContext("/", exchange -> {
      byte[] body = files.get(exchange.getRequestURI().getPath().substring(1));
      exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        if (body != null) out.write(body);
      }
    });
    server.start();
    ShadowPausedAsyncTask.overrideExecutor(tasks::add);
  }

  /** Runs the queued background work, then what it posts back to the main thread. */
  public void runTasks() {
    while (!tasks.isEmpty()) {
      tasks.poll().run();
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  public boolean idle() {
    return tasks.isEmpty();
  }

  /** A real PNG of one colour, as a photo or a template picture. */
  public static File png(File file, int width, int height, int rgb) throws IOException {
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    for (int x = 0; x < width; x++) for (int y = 0; y < height; y++) image.setRGB(x, y, rgb);
    file.getParentFile().mkdirs();
    ImageIO.write(image, "png", file);
    return file;
  }

  /** Puts the public folders under the external storage, as on a device, and Movies/spcmBirthdayFiveNine there. */
  public static void publicMovies() {
    ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    AppStorage.moviesFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "spcmBirthdayFiveNine");
  }

  /** The save screen's slots and photo lists are static: they start empty. */
  public static void emptySaveSlots() {
    com.almerel.video.magic.activity.SaveStatusFiles.croppedPaths.clear();
    com.almerel.video.magic.activity.SaveStatusFiles.selectedPaths.clear();
    com.almerel.video.magic.activity.SaveStatusFiles.placeholders.clear();
    com.almerel.video.magic.activity.SaveStatusFiles.currentIndex = 0;
  }

  public void stop() {
    server.stop(0);
  }
}
