package listeners;

import com.almerel.video.magic.activity.PreviewStatusFiles;

/** The copyright dialog's second tick: see {@link FirstCheckBoxListener}. */
public final class SecondCheckBoxListener extends FirstCheckBoxListener {
    public SecondCheckBoxListener(PreviewStatusFiles activity) {
        super(activity);
    }
}
