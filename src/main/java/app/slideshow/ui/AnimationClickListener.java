package app.slideshow.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.almerel.video.slideshow.act.PreviewVideoFiles;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;

import java.io.FileOutputStream;

import app.media.AppStorage;
import app.media.ImageUtils;

/**
 * Applies a frame chosen in the frame list to the preview. For a real frame, it also writes that
 * frame as a square PNG to the frame file.
 */
public final class AnimationClickListener implements View.OnClickListener {
    public final int drawableRes;
    public final AnimationAdapter adapter;
    public final int position;

    public AnimationClickListener(AnimationAdapter animationAdapter, int i2, int i3) {
        this.adapter = animationAdapter;
        this.drawableRes = i2;
        this.position = i3;
    }

    @Override
    public final void onClick(View view) {
        int i2 = this.drawableRes;
        PreviewVideoFiles activity = this.adapter.activity;
        // Tapping the frame that is already selected does nothing.
        if (i2 != activity.loaders.selectedIndex) {
            ImageView previewImage = activity.previewImage;
            // -1 is the "no frame" entry. The preview is cleared and the index stored, but the
            // frame file is left alone.
            if (i2 == -1) {
                previewImage.setImageDrawable(null);
            } else {
                previewImage.setImageResource(i2);
            }
            activity.loaders.selectedIndex = i2;
            AnimationAdapter animationAdapter = this.adapter;
            // Both the old and the new rows are redrawn so the checkmark moves.
            animationAdapter.notifyItemChanged(animationAdapter.selectedPosition);
            this.adapter.notifyItemChanged(this.position);
            AnimationAdapter animationAdapter2 = this.adapter;
            animationAdapter2.selectedPosition = this.position;
            if (this.drawableRes != -1) {
                // The old frame file is removed before the new one is written. If decoding fails,
                // no frame file remains.
                AppStorage.deleteRecursively(AppStorage.getFrameFile(animationAdapter2.activity));
                try {
                    Bitmap decodeResource = BitmapFactory.decodeResource(this.adapter.activity.getResources(), this.drawableRes);
                    boolean adsEnabled = MyAppUniLoaders.adsEnabled;
                    Bitmap cropToSquare = ImageUtils.cropToSquare(decodeResource);
                    FileOutputStream fileOutputStream = new FileOutputStream(AppStorage.getFrameFile(this.adapter.activity));
                    // PNG is lossless, so the quality value of 100 has no effect.
                    cropToSquare.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    // Any exception in this block is swallowed.
                    cropToSquare.recycle();
                    System.gc();
                } catch (Exception e2) {
                }
            }
        }
    }
}
