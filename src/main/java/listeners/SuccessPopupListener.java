package listeners;

import android.app.Dialog;

import com.almerel.video.slideshow.act.ShareSquareFiles;

/** OK on the "video saved" popup closes it and lets the video play. */
public final class SuccessPopupListener implements android.view.View.OnClickListener {
    public final ShareSquareFiles activity;
    public final Dialog dialog;

    public SuccessPopupListener(ShareSquareFiles activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(android.view.View view) {
        dialog.dismiss();
        activity.player.setPlayWhenReady(true);
    }
}
