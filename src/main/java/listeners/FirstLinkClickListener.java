/*
 * Finds the preview's video URL in CatalogueLists.videoLinks and opens the entry at the same index
 * of the credit list as a view intent, so both lists must stay in step; an unknown video or no app
 * to open the link shows a short toast instead.
 */
package listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.activity.CatalogueLists;

import com.almerel.video.magic.activity.PreviewStatusFiles;

import java.util.ArrayList;

/**
 * Opens the "credit" link (Creditby) of the template the preview shows, found by its video link
 * in the catalogue lists.
 */
public class FirstLinkClickListener implements View.OnClickListener {
    private final PreviewStatusFiles activity;
    private final ArrayList<String> links;

    public FirstLinkClickListener(PreviewStatusFiles activity) {
        // Uses the shared credit list; the second constructor takes any list kept parallel to
        // videoLinks.
        this(activity, CatalogueLists.creditLinks);
    }

    FirstLinkClickListener(PreviewStatusFiles activity, ArrayList<String> links) {
        this.activity = activity;
        this.links = links;
    }

    @Override
    public void onClick(View view) {
        // -1 when the URL is not listed, which links.get turns into the IndexOutOfBoundsException
        // caught below.
        int position = CatalogueLists.videoLinks.indexOf(activity.videoUrl);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links.get(position))));
        } catch (IndexOutOfBoundsException | ActivityNotFoundException e) {
            Toast.makeText(activity, "No link to open", Toast.LENGTH_SHORT).show();
        }
    }
}
