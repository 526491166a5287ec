package listeners;

import androidx.activity.CatalogueLists;

import com.almerel.video.magic.activity.PreviewStatusFiles;

/** Opens the "uploaded by" link (Uploadby) of the template the preview shows. */
public final class SecondLinkClickListener extends FirstLinkClickListener {
    public SecondLinkClickListener(PreviewStatusFiles activity) {
        super(activity, CatalogueLists.uploadLinks);
    }
}
