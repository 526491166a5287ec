package com.seldatia.birthdayvideomaker.photo.slideshow.spcm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the app under Robolectric (the stand-in for Android here): the manifest's LAUNCHER activity or
 * -Dactivity=pkg.Class, then clicks -Dclicks=id1,id2 (R.id names) one after another. After each step it
 * prints the resumed activity and its texts, and saves target/screen-N.png where NATIVE graphics loads.
 * Not a *Test class, so `mvn test` skips it: mvn -q test -Dtest=AppLauncher -Dactivity=... -Dclicks=...
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
  @Test
  public void launch() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // Here no system dialog asks: the user allows what the app asks for.
    shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    // A phone's storage: mounted, with the public folders (Pictures, Movies, DCIM) under its root.
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    String name = System.getProperty("activity", main == null ? "" : main.getComponent().getClassName());
    Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
    Activity a = show(Robolectric.buildActivity(cls, main).setup().get(), 0);
    String clicks = System.getProperty("clicks", "");
    int step = 0;
    for (String id : clicks.isEmpty() ? new String[0] : clicks.split(",")) {
      int res = app.getResources().getIdentifier(id.trim(), "id", app.getPackageName());
      View v = a.findViewById(res);
      System.out.println("click " + id + (v == null ? ": no such view" : ""));
      if (v != null) v.performClick();
      a = show(a, ++step);
    }
  }

  /** Runs the looper (3 s of app time, so timers fire), follows the screens the app opens, then shows the last. */
  private static Activity show(Activity a, int step) throws Exception {
    while (true) {
      for (int i = 0; i < 30; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(10); }
      Intent next = shadowOf(a).getNextStartedActivity();
      if (next == null || next.getComponent() == null) break;
      a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }
    System.out.println("activity " + a.getClass().getName());
    View root = a.getWindow().getDecorView();
    texts(root);
    try {
      Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
      root.draw(new Canvas(bmp));
      File out = new File("target/screen-" + step + ".png");
      out.getAbsoluteFile().getParentFile().mkdirs();
      try (OutputStream os = new FileOutputStream(out)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, os); }
      System.out.println("screenshot -> " + out);
    } catch (Throwable e) {
      System.out.println("no screenshot (NATIVE graphics not on this machine): " + e);
    }
    return a;
  }

  private static void texts(View v) {
    if (v.getVisibility() != View.VISIBLE) return;
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println("  text: " + ((TextView) v).getText());
    if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i));
  }

  public static void main(String[] args) {
    System.exit(JUnitCore.runClasses(AppLauncher.class).wasSuccessful() ? 0 : 1);
  }
}
