package com.seldatia.birthdayvideomaker.photo.slideshow.spcm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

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
    Context app = RuntimeEnvironment.getApplication();
    Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    String name = System.getProperty("activity", main == null ? "" : main.getComponent().getClassName());
    Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
    Activity a = Robolectric.buildActivity(cls, main).setup().get();
    show(a, 0);
    String clicks = System.getProperty("clicks", "");
    int step = 0;
    for (String id : clicks.isEmpty() ? new String[0] : clicks.split(",")) {
      int res = app.getResources().getIdentifier(id.trim(), "id", app.getPackageName());
      View v = a.findViewById(res);
      System.out.println("click " + id + (v == null ? ": no such view" : ""));
      if (v != null) v.performClick();
      Intent next = shadowOf(a).getNextStartedActivity();
      if (next != null && next.getComponent() != null) {
        a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
      }
      show(a, ++step);
    }
  }

  private static void show(Activity a, int step) throws Exception {
    for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25); }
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
