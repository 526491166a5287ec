/*
 * Writes a saving percent, such as "42%", into the save screen's progress label.
 */
package callbacks;

import android.widget.TextView;

import com.almerel.video.slideshow.act.SavingVideoFiles;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

/** Shows how far the save has come, in percent. */
public final class ProgressUpdater implements Runnable {
    public final SavingVideoFiles activity;
    public final int percent;

    public ProgressUpdater(SavingVideoFiles activity, int percent) {
        this.activity = activity;
        this.percent = percent;
    }

    /**
     * It touches a view, so it has to run on the main thread, which is why it is a Runnable.
     */
    @Override
    public void run() {
        ((TextView) activity.findViewById(R.id.save_progress)).setText(percent + "%");
    }
}
