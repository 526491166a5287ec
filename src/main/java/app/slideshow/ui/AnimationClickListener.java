/*
 * Applies a frame choice from AnimationAdapter. When the tapped entry differs from the stored
 * choice, it updates the activity's preview image, stores the new id on the loader and refreshes
 * the old and new cells. For a real frame it also writes a square PNG copy of the drawable to the
 * app's frame file. Tapping the current choice again does nothing.
 */
package app.slideshow.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.almerel.video.slideshow.act.PreviewVideoFiles;

import java.io.FileOutputStream;

import app.media.AppStorage;
import app.media.ImageUtils;

public final class AnimationClickListener implements View.OnClickListener {
    public final int drawableRes;
    public final AnimationAdapter adapter;
    public final int position;

    public AnimationClickListener(AnimationAdapter animationAdapter, int drawableRes, int position) {
        this.adapter = animationAdapter;
        this.drawableRes = drawableRes;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        PreviewVideoFiles activity = this.adapter.activity;
        if (drawableRes != activity.loaders.selectedIndex) {
            ImageView previewImage = activity.previewImage;
            // -1 is the "no frame" entry. The preview is cleared and the index stored, but the
            // frame file is left alone.
            if (drawableRes == -1) {
                previewImage.setImageDrawable(null);
            } else {
                previewImage.setImageResource(drawableRes);
            }
            activity.loaders.selectedIndex = drawableRes;
            // The old position is refreshed before selectedPosition is overwritten; with these
            // lines swapped only the new cell would refresh and the old check would stay visible.
            adapter.notifyItemChanged(adapter.selectedPosition);
            adapter.notifyItemChanged(position);
            adapter.selectedPosition = position;
            if (this.drawableRes != -1) {
                // The old frame file is removed before a new one is written at the same path.
                AppStorage.deleteRecursively(AppStorage.getFrameFile(adapter.activity));
                try {
                    // The resource is decoded at full size and cropped to a square before saving;
                    // PNG is lossless, so the quality value of 100 has no effect.
                    Bitmap cropToSquare = ImageUtils.cropToSquare(BitmapFactory.decodeResource(adapter.activity.getResources(), drawableRes));
                    FileOutputStream fileOutputStream = new FileOutputStream(AppStorage.getFrameFile(this.adapter.activity));
                    cropToSquare.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    cropToSquare.recycle();
                    System.gc();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
