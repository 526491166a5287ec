/*
 * Shares a saved file through the system chooser as an image attachment, granting access through a
 * content URI rather than a raw file path.
 */
package app.gif;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.talnedor.extra.greeting.gif.Act_Gif;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import java.io.File;

public final class ShareClickListener implements View.OnClickListener {
    public final Act_Gif activity;
    public final String filePath;

    public ShareClickListener(Act_Gif activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public final void onClick(View view) {
        // Handle sharing logic using the provided activity and file path
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
        // FileProvider turns the file path into a content URI using the authority held in the
        // string resource; the file must lie under a path that provider declares, or getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getString(R.string.spcminfo1), new File(filePath));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
