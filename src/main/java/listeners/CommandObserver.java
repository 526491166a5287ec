package listeners;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.almerel.video.magic.activity.SaveStatusFiles;
import com.almerel.video.slideshow.act.ShareSquareFiles;

import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;

/**
 * Follows the status video's ffmpeg run: the percentage in the saving dialog, then the share step
 * with the new video (EXTRA_TEXT = its path), or a message when it fails.
 */
public final class CommandObserver extends RxFFmpegSubscriber {
    private final SaveStatusFiles activity;

    public CommandObserver(SaveStatusFiles activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int progress, long progressTime) {
        if (progress >= 0) activity.progressText.setText(progress + "%");
    }

    @Override
    public void onFinish() {
        activity.savingDialog.dismiss();
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(activity.outputPath))));
        Intent intent = new Intent(activity, ShareSquareFiles.class);
        intent.putExtra(Intent.EXTRA_TEXT, activity.outputPath);
        activity.startActivity(intent);
    }

    @Override
    public void onCancel() {
        activity.savingDialog.dismiss();
    }

    @Override
    public void onError(String message) {
        activity.savingDialog.dismiss();
        Toast.makeText(activity, "Video could not be saved: " + message, Toast.LENGTH_LONG).show();
    }
}
