package app.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.activity.k_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsAdapterTest {

  /** The exit screen's "more apps" strip: a row per app, a tap opens its store link. */
  @Test
  public void aTappedAppOpensItsStoreLinkOrSaysPlayIsMissing() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    File icon = new File(activity.getCacheDir(), "icon.png");
    try (InputStream in = activity.getResources().openRawResource(R.drawable.btn_loader)) {
      Files.copy(in, icon.toPath());
    }
    k_2.j.add(icon.getPath());
    k_2.k.add("Cake maker");
    k_2.l.add("market://details?id=com.example.cake");
    RecyclerView list = new RecyclerView(activity);
    list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
    list.setAdapter(new AdsAdapter(activity));
    list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 800, 300);
    shadowOf(Looper.getMainLooper()).idle();

    View row = list.getChildAt(0);
    assertEquals("Cake maker", ((TextView) row.findViewById(R.id.textview1s)).getText().toString());
    row.performClick();
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, next.getAction());
    assertEquals(Uri.parse("market://details?id=com.example.cake"), next.getData());

    shadowOf(activity.getApplication()).checkActivities(true);
    row.performClick();
    assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
  }
}
