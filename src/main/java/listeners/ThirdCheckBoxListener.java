package listeners;

import com.almerel.video.magic.activity.PreviewStatusFiles;

/** The copyright dialog's third tick: see {@link FirstCheckBoxListener}. */
public final class ThirdCheckBoxListener extends FirstCheckBoxListener {
    public ThirdCheckBoxListener(PreviewStatusFiles activity) {
        super(activity);
    }
}
