/*
 * Turns a picked image into an output image of appConfig.width by appConfig.height. The user
 * either crops it inside a frame with a fixed aspect ratio, or shows the whole image over a
 * blurred copy of itself. onCreate decodes the image at the "mUrl" extra, sizes the container to
 * the output ratio and calls applyMode, and the two tab listeners switch isCropMode and call
 * applyMode again. On save, CropSaveTask takes a bitmap on the main thread, scales it in the
 * background, then writes it as JPEG into a ".Crop" folder and returns the path as "cropUrl". Back
 * returns RESULT_CANCELED.
 */
package com.almerel.video.magic.crop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.media.AppStorage;
import imaging.BlurEffect;
import imaging.CropSize;
import imaging.DebugLog;
import com.almerel.video.magic.activity.SaveStatusFiles;
import com.almerel.video.magic.crop1.view.ImageCropView;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public class CropPicFiles extends Activity {
    public FrameLayout cropContainer;
    public ImageView backButton;
    public ImageCropView cropView;
    /**
     * originalBitmap is decoded once and is the source for every blur; croppedBitmap is replaced
     * at each phase of CropSaveTask.
     */
    public Bitmap croppedBitmap, originalBitmap;
    public CropSize cropSize;
    public MyAppUniLoaders appConfig;
    public TextView leftTabText, rightTabText;
    /**
     * Decides which source CropSaveTask captures; starts in crop mode.
     */
    public boolean isCropMode = true;
    public Uri imageUri;
    public String imagePath;
    public RelativeLayout previewContainer;
    public ImageView previewImage;
    public ImageView resultImage;
    public SeekBar scaleSeekBar;
    public ImageView saveButton;
    public ProgressDialog progressDialog;

    @Override
    @SuppressLint({"NewApi"})
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.crop_pic_file);
        leftTabText = (TextView) findViewById(R.id.spcmBirth4s27);
        rightTabText = (TextView) findViewById(R.id.spcmBirth4s28);
        backButton = (ImageView) findViewById(R.id.spcmBirth4s26);
        cropView = (ImageCropView) findViewById(R.id.spcmBirth4s30);
        saveButton = (ImageView) findViewById(R.id.spcmBirth4s29);
        previewImage = (ImageView) findViewById(R.id.spcmBirth4s34);
        resultImage = (ImageView) findViewById(R.id.spcmBirth4s33);
        cropContainer = (FrameLayout) findViewById(R.id.spcmBirth4s32);
        previewContainer = (RelativeLayout) findViewById(R.id.spcmBirth4s31);
        scaleSeekBar = (SeekBar) findViewById(R.id.spcmBirth4s35);
        appConfig = MyAppUniLoaders.instance;
        // imagePath is the string form of this Uri, and both decodeFile and the crop view receive
        // it as a file path.
        imageUri = getIntent().getParcelableExtra("mUrl");
        // The file name comes from SaveStatusFiles.currentIndex, so index 3 gives "image3.png".
        cropSize = new CropSize(appConfig.height, "image" + SaveStatusFiles.currentIndex + ".png", appConfig.width);
        imagePath = imageUri.toString();
        originalBitmap = BitmapFactory.decodeFile(imagePath, new BitmapFactory.Options());
        ViewGroup.LayoutParams layoutParams = cropContainer.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) layoutParams;
        // Uses the full system display size. Portrait 1080x1920 with a 720x1280 output gives 1080
        // by 1080*1280/720 = 1920. Landscape 1920x1080 gives 1080*720/1280 = 607 (integer
        // division) by 1080.
        int i = Resources.getSystem().getDisplayMetrics().widthPixels;
        int dpr = Resources.getSystem().getDisplayMetrics().heightPixels;
        // fit the container to the screen keeping the output aspect ratio
        if (i < dpr) {
            layoutParams2.width = i;
            layoutParams2.height = (i * cropSize.height) / cropSize.width;
        } else {
            layoutParams2.width = (dpr * cropSize.width) / cropSize.height;
            layoutParams2.height = dpr;
        }
        int layoutWidth = cropSize.width;
        int layoutHeight = cropSize.height;
        int width = layoutParams2.width;
        cropContainer.setLayoutParams(layoutParams2);
        applyMode(isCropMode);
        leftTabText.setOnClickListener(new CropOnClick());
        rightTabText.setOnClickListener(new ResizeOnClick());
        saveButton.setOnClickListener(new SaveOnClick());
        backButton.setOnClickListener(new BackOnClick());
        // setMin exists only from API 26. On older devices the minimum stays 0, and
        // onStopTrackingTouch turns 0 into 1.
        if (Build.VERSION.SDK_INT >= 26) {
            scaleSeekBar.setMin(1);
        }
        // Blur radius range up to 25, starting at 10.
        scaleSeekBar.setMax(25);
        scaleSeekBar.setProgress(10);
        scaleSeekBar.setOnSeekBarChangeListener(new ScaleSeekListener());
        progressDialog = new ProgressDialog(CropPicFiles.this,android.R.style.Theme_DeviceDefault_Light_Dialog);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Both tabs are reset to yellow first, then the active one is set to pink. Crop mode reloads
     * the file into the crop view and locks the frame at height/width, for example 1280/720 ≈
     * 1.78, with a fresh base matrix and zoom 1. A width or height of 0 or less throws, and the
     * throw comes from onCreate too.
     */
    public final void applyMode(boolean isCrop) {
        rightTabText.setBackgroundResource(R.drawable.yellow_draw);
        leftTabText.setBackgroundResource(R.drawable.yellow_draw);
        if (isCrop) {
            leftTabText.setBackgroundResource(R.drawable.pink_draw);
            cropView.setVisibility(View.VISIBLE);
            previewContainer.setVisibility(View.GONE);
            cropView.setImageFilePath(imagePath);
            ImageCropView imageCropView = cropView;
            CropSize cropSize = this.cropSize;
            int mWidth = cropSize.width;
            int mHeight = cropSize.height;
            Objects.requireNonNull(imageCropView);
            // lock the crop frame to the output aspect ratio
            if (mWidth > 0 && mHeight > 0) {
                imageCropView.aspectRatio = (float) mHeight / mWidth;
                imageCropView.hasAspectRatio = true;
                imageCropView.baseMatrix = new Matrix();
                imageCropView.setImageMatrix(imageCropView.getImageViewMatrix());
                imageCropView.zoomTo(1.0f);
                imageCropView.postInvalidate();
                imageCropView.requestLayout();
                return;
            }
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        rightTabText.setBackgroundResource(R.drawable.pink_draw);
        cropView.setVisibility(View.GONE);
        previewContainer.setVisibility(View.VISIBLE);
        // The bar is reset to 10, but the first blur uses radius 5 until the user releases the
        // bar.
        scaleSeekBar.setProgress(10);
        Context context = getApplicationContext();
        BlurEffect blurEffectUtils = new BlurEffect(context);
        blurEffectUtils.bitmap = originalBitmap;
        blurEffectUtils.radius = 5.0f;
        blurEffectUtils.enabled = true;
        blurEffectUtils.into(resultImage);
        // The unblurred image is shown in previewImage over the blurred copy in resultImage.
        previewImage.setImageURI(imageUri);
    }

    /**
     * Only a successful result carries "cropUrl"; a cancel sends an empty Intent. Both paths
     * finish the activity.
     */
    public final void setResultAndFinish(String result, boolean canceled) {
        Intent intent = new Intent();
        int resultCode;
        if (canceled) {
            resultCode = RESULT_CANCELED;
        } else {
            resultCode = RESULT_OK;
            intent.putExtra("cropUrl", result);
        }
        setResult(resultCode, intent);
        finish();
    }

    public final class CropOnClick implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            // The blur bar applies only to the blurred mode, so it is hidden when the user returns
            // to cropping.
            scaleSeekBar.setVisibility(View.GONE);
            isCropMode = true;
            applyMode(true);
        }
    }

    public final class ResizeOnClick implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            scaleSeekBar.setVisibility(View.VISIBLE);
            isCropMode = false;
            applyMode(false);
        }
    }

    public final class SaveOnClick implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            // Each click starts a new task; onPreExecute hides the save button so it can't be
            // pressed again.
            new CropSaveTask().execute();
        }
    }

    public final class CropSaveTask extends AsyncTask<Void, Void, Void> {

        @Override
        public final Void doInBackground(Void[] params) {
            // onPreExecute took the source on the main thread. Either source is scaled with
            // filtering to appConfig.width x appConfig.height, so the saved image always has the
            // output size.
            croppedBitmap = Bitmap.createScaledBitmap(croppedBitmap, appConfig.width, appConfig.height, true);
            return null;
        }

        @SuppressLint({"ShowToast"})
        @Override
        public final void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The name ends in ".png", but the bytes written below are JPEG at quality 100.
            String fileName = cropSize.fileName;
            Bitmap bitmap = croppedBitmap;
            String localPath = null;

            String fileLocation = AppStorage.categoryName;
            File f = AppStorage.getExternalVideoDir(CropPicFiles.this);
            // Output folder is ".Crop" under the external video directory, created if absent.
            String CropDir = new File(f, ".Crop").getAbsolutePath();
            String stringBuilder = new File(CropDir).getAbsolutePath();
            File exteralDir = new File(stringBuilder);
            if (!exteralDir.exists()) {
                exteralDir.mkdirs();
            }
            File file = new File(exteralDir, fileName);
            try {
                // A file from an earlier save with the same index is deleted first, so the new
                // image replaces it.
                if (file.exists()) {
                    file.delete();
                }
                DebugLog.log(fileName + " == " + file.getAbsolutePath());
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.close();
                // localPath is set only after the write completes. On an exception it stays null,
                // and the caller gets RESULT_CANCELED.
                localPath = file.getAbsolutePath();
                DebugLog.log("Image : " + localPath);
            } catch (FileNotFoundException fe) {
                fe.printStackTrace();
            } catch (IOException ie) {
                ie.printStackTrace();
            }
            // finish() does not stop this method, so the dialog is still cancelled after the
            // result is set.
            setResultAndFinish(localPath, localPath == null);
            if (progressDialog.isShowing() | progressDialog != null) {
                progressDialog.cancel();
            }
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Views are read on the main thread. isCropMode picks the source: either the crop
            // view's output or a drawing of the whole cropContainer at its current measured size.
            if (isCropMode) {
                croppedBitmap = cropView.getCroppedImage();
            } else {
                // render the blurred preview container into a bitmap
                View view = cropContainer;
                // Measures again at the container's current measured size with EXACTLY and lays it
                // out in place, so the bitmap matches the on-screen container, such as 1080x1920
                // in the portrait example.
                view.measure(View.MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
                view.layout(view.getLeft(), view.getTop(), view.getLeft() + view.getMeasuredWidth(), view.getTop() + view.getMeasuredHeight());
                croppedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(croppedBitmap);
                // Shifts by the negative scroll offset so the visible content lands at the
                // bitmap's origin.
                canvas.translate(-view.getScrollX(), -view.getScrollY());
                view.draw(canvas);
            }
            progressDialog.show();
            saveButton.setVisibility(View.GONE);
        }
    }

    public final class BackOnClick implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            // Routes through onBackPressed, so the back icon and the system back both report
            // cancellation.
            onBackPressed();
        }
    }

    public final class ScaleSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public final void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public final void onStopTrackingTouch(SeekBar seekBar) {
            // Applies only when the drag ends, not on each progress change.
            int i_progress = seekBar.getProgress();
            // 0 can come up only below API 26, where the minimum stays 0; it is raised to 1 so the
            // radius is at least 1.
            if (i_progress == 0) {
                i_progress = 1;
            }
            Context context = getApplicationContext();
            // Each release blurs originalBitmap again instead of the last result, so blur doesn't
            // build up. Releasing at 12 gives radius 12.0.
            BlurEffect blurEffectUtils = new BlurEffect(context);
            blurEffectUtils.bitmap = originalBitmap;
            float progress = i_progress;
            // With progress already at least 1, only the upper bound applies, so the radius stays
            // within 1 to 25.
            if (progress >= 25.0f || progress <= 0.0f) {
                progress = 25.0f;
            }
            blurEffectUtils.radius = progress;
            blurEffectUtils.enabled = true;
            blurEffectUtils.into(resultImage);
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Sends a cancelled result with a null path through setResultAndFinish.
        setResultAndFinish(null, true);
    }
}
