/*
 * Builds a birthday photo on a square frame. The user picks a gallery photo that sits behind a
 * chosen frame overlay, adds picture and text stickers, mirrors the photo and saves the result as
 * a JPEG. The static galleryBitmap holds the photo: flip and save check it, and the back
 * confirmation clears it. Stickers go into stickerFrame and stickerViews, and selectedSticker
 * marks the one in edit mode; editResetListener takes it out of edit mode before each tool action
 * and before capture. Saving draws photoSaveFrame into savedBitmap on the UI thread, then SaveTask
 * crops and writes it on a background thread and hands an AdCallback to InterstitialAds.
 */
package com.talnedor.extra.greeting.acts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import callbacks.AdCallback;

import app.ads.InterstitialAds;
import assets.ImageAssets;
import common.AppConstants;

import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import sticker.EditListener;
import sticker.StickerAdapter;
import sticker.StickerPickListener;
import sticker.StickerTouchListener;
import sticker.StickerView;

@SuppressLint("UseValueOf")
public class Act_Editor_Frame extends Activity implements StickerPickListener {
    /**
     * Static, so the chosen photo outlives this activity instance. It is set in onActivityResult
     * and by flip, and cleared only by the back confirmation.
     */
    public static Bitmap galleryBitmap;
    /**
     * Static cache of the display width in pixels. onCreate measures it only while it is still 0,
     * so later instances reuse the first value.
     */
    public static int screenWidth;
    public ImageView mainPhotoView;
    /**
     * Capture of photoSaveFrame made on the UI thread and read by saveCroppedPhoto on SaveTask's
     * background thread.
     */
    public Bitmap savedBitmap;
    public FrameLayout saveFrame;
    public ProgressDialog progressDialog;
    public int displayWidth;
    public int screenSize;
    public Boolean imageSelected = true;
    public int windowWidth;
    public AlertDialog.Builder alertBuilder;
    public Dialog stickerDialog;
    /**
     * Chooses the ad callback in SaveTask and stays true until the first successful save of this
     * instance.
     */
    public boolean firstSave = true;
    public ImageView stickerButton, flipButton, galleryButton, textButton, saveButton;
    public ImageView galleryPhoto = null;
    public String savedPath;
    /**
     * Shared by every tool button, the photo touch listeners and save. It does nothing when no
     * sticker is selected.
     */
    public EditListener editResetListener = new EditListener() {
        @Override
        public void clearInEdit() {
            if (selectedSticker != null) {
                selectedSticker.setInEdit(false);
            }
        }
    };
    public FrameLayout stickerFrame;
    /**
     * The sticker currently in edit mode. addSticker, onResume and the onEdit callbacks switch it
     * so that at most one sticker is marked in edit.
     */
    public StickerView selectedSticker;
    public ArrayList<View> stickerViews;
    @Override
    public void addSticker(int str) {
        final StickerView sticker = new StickerView(this);
        sticker.setImageResource(str);
        sticker.setOperationListener(new StickerView.StickerOperationListener() {
            @Override
            public void onDeleteClick() {
                // Removes the sticker from both the list and the frame so they stay in step;
                // selectedSticker may still point at the removed view.
                stickerViews.remove(sticker);
                stickerFrame.removeView(sticker);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // Moves edit mode from the previous sticker to the touched one and raises it above
                // the other stickers.
                selectedSticker.setInEdit(false);
                selectedSticker = stickerView;
                selectedSticker.setInEdit(true);
                selectedSticker.bringToFront();
            }

            @Override
            public void onTop() {
            }
        });

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
                200, 200, Gravity.CENTER);
        sticker.setLayoutParams(params1);
        // addView replaces the 200x200 params set just above with these MATCH_PARENT ones, so the
        // sticker view fills stickerFrame.
        stickerFrame.addView(sticker, params);
        stickerViews.add(sticker);
        // Clears the old selection first so that only the new sticker shows as in edit.
        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }
        selectedSticker = sticker;
        selectedSticker.setInEdit(true);
        selectedSticker.bringToFront();
        if (stickerDialog.isShowing()) {
            stickerDialog.dismiss();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1) {
            if (requestCode == 9072) {
                if (data != null) {
                    galleryUri = data.getData();
                    try {
                        galleryBitmap = MediaStore.Images.Media.getBitmap(
                                getContentResolver(), galleryUri);
                    } catch (IOException ignored) {
                    }
                    if (galleryBitmap != null) {
                        // Only photos wider than the screen are shrunk, and the aspect ratio is
                        // kept. For example, screenSize 1080 and a 2160x1440 photo give newHeight
                        // 1080*1440/2160 = 720, so both scales are 0.5 and the result is 1080x720.
                        if (galleryBitmap.getWidth() > screenSize) {
                            int newHeight = (screenSize * galleryBitmap.getHeight()) / galleryBitmap.getWidth();
                            int width = galleryBitmap.getWidth();
                            int height = galleryBitmap.getHeight();
                            float scaleWidth = ((float) screenSize) / width;
                            float scaleHeight = ((float) newHeight) / height;
                            // CREATE A MATRIX FOR THE MANIPULATION
                            Matrix matrix = new Matrix();
                            // RESIZE THE BIT MAP
                            matrix.postScale(scaleWidth, scaleHeight);
                            // "RECREATE" THE NEW BITMAP
                            Bitmap resizedBitmap = Bitmap.createBitmap(galleryBitmap, 0, 0, width, height, matrix, false);
                            // The full-size original is recycled once the scaled copy exists, so
                            // only the copy is kept.
                            galleryBitmap.recycle();
                            galleryBitmap = resizedBitmap;
                        }
                        galleryPhoto.setImageBitmap(galleryBitmap);
                        // The touch listener is attached only once a photo has loaded, and it
                        // receives editResetListener and mainPhotoView.
                        galleryPhoto.setOnTouchListener(new StickerTouchListener(editResetListener, mainPhotoView));
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.quotes_editor);
        // Measured once per process; screenSize copies the value for the resize in
        // onActivityResult.
        if (screenWidth == 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
        }
        screenSize = screenWidth;

        saveFrame = findViewById(R.id.photoSaveFrame);

        mainPhotoView = findViewById(R.id.photoFrame1);
        Bitmap sourceImage = BitmapFactory.decodeResource(getResources(), R.drawable.pic_birth_size);
        // The frame overlay, chosen by index from Act_Select_Frame.selectedPosition, is stretched
        // to the pixel size of the pic_birth_size drawable. That drawable's decoded bitmap is used
        // only for its dimensions.
        Bitmap maskBitmap = BitmapFactory.decodeResource(getResources(), ImageAssets.frames[Act_Select_Frame.selectedPosition]);
        maskBitmap = Bitmap.createScaledBitmap(maskBitmap, sourceImage.getWidth(), sourceImage.getHeight(), false);
        mainPhotoView.setImageBitmap(maskBitmap);
        // Touches on the overlay only clear sticker edit mode and are not consumed.
        mainPhotoView.setOnTouchListener(new PhotoTouchListener());

        galleryPhoto = findViewById(R.id.photoGalleryPic);
        stickerFrame = findViewById(R.id.photoStickerFrame1);
        stickerViews = new ArrayList<>();
        stickerButton = findViewById(R.id.birthday_sticker1);
        galleryButton = findViewById(R.id.birthday_gallery1);
        flipButton = findViewById(R.id.birthday_flip1);
        textButton = findViewById(R.id.birthday_text1);
        saveButton = findViewById(R.id.birthday_save1);
        flipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    editResetListener.clearInEdit();
                    if (galleryBitmap != null) {

                        Matrix matrix = new Matrix();
                        // A negative x scale mirrors the photo left to right. The mirrored copy
                        // replaces galleryBitmap, so repeated taps alternate the orientation.
                        matrix.preScale(-1.0f, 1.0f);
                        galleryBitmap = Bitmap.createBitmap(galleryBitmap, 0, 0, galleryBitmap.getWidth(), galleryBitmap.getHeight(), matrix, true);
                        galleryPhoto.setImageBitmap(galleryBitmap);
                    } else {
                        Toast.makeText(getApplicationContext(), "First select image from gallery ??", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ignored) {
                }
            }
        });

        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a transparent, title-less sticker picker listing ImageAssets.stickers.
                // This activity is passed as the StickerPickListener, so a pick reaches
                // addSticker.
                if (imageSelected) {
                    editResetListener.clearInEdit();
                    stickerDialog = new Dialog(Act_Editor_Frame.this, R.style.AppDesign1);
                    stickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                            Color.TRANSPARENT));
                    stickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    stickerDialog.setContentView(R.layout.quotes_dialog_sticker);
                    stickerDialog.setCancelable(true);
                    stickerDialog.setCanceledOnTouchOutside(true);
                    // TITLE OF THE DIALOG
                    TextView textView = stickerDialog.findViewById(R.id.frameTxtTop2);
                    gridView = stickerDialog.findViewById(R.id.frameGvSticker);
                    StickerAdapter stickerAdapter = new StickerAdapter(
                            Act_Editor_Frame.this, ImageAssets.stickers, Act_Editor_Frame.this);
                    gridView.setAdapter(stickerAdapter);
                    textView.setText("Birthday Stickers");
                    stickerDialog.show();
                } else {
                    Toast.makeText(getApplicationContext(), "First Select Image From Gallery??", Toast.LENGTH_SHORT).show();
                }

            }
        });
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    editResetListener.clearInEdit();
                    // The picker is launched only while external storage reports the "mounted"
                    // state; otherwise the tap does nothing. Failures while launching are rethrown
                    // as a RuntimeException.
                    if (Environment.getExternalStorageState().equals("mounted")) {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction("android.intent.action.PICK");
                        // Request code 9072 must match the check in onActivityResult.
                        startActivityForResult(
                                Intent.createChooser(intent, "Select Picture"),
                                9072);
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
        // ADD TEXT
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageSelected) {
                    editResetListener.clearInEdit();
                    // Act_Text is started without expecting a result. onResume is where a pending
                    // text sticker from MyAppUniLoaders is added.
                    Intent intent = new Intent(Act_Editor_Frame.this, Act_Text.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "First Select Image From Gallery??", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // SAVE PHOTO
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving requires a gallery photo, and the confirmation dialog runs the save only
                // on Yes.
                if (galleryBitmap != null) {
                    alertBuilder = new AlertDialog.Builder(Act_Editor_Frame.this);
                    alertBuilder.setMessage("Are you sure want to save?");
                    alertBuilder.setCancelable(true);
                    alertBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        @SuppressLint("InlinedApi")
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                // Edit mode is cleared before the frame is drawn, so the capture
                                // is taken with no sticker in edit mode.
                                editResetListener.clearInEdit();
                                // A zero-size frame makes Bitmap.createBitmap throw. The catch
                                // below swallows that exception, so nothing is saved and no
                                // message appears.
                                if (captureSaveFrame(Act_Editor_Frame.this) != null) {
                                    savedBitmap = captureSaveFrame(Act_Editor_Frame.this);
                                    // The capture happens here on the UI thread; SaveTask only
                                    // reads savedBitmap in the background.
                                    new SaveTask().execute();
                                } else {
                                    Toast.makeText(getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception ignored) {
                            }

                        }
                    });
                    alertBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    AlertDialog alert = alertBuilder.create();
                    alert.show();
                } else {
                    Toast.makeText(getApplicationContext(), "First Select Image From Gallery??", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // When the pending flag is set, adds the shared text bitmap as a sticker, with the
            // same delete, edit and selection handling as addSticker. The flag is reset
            // afterwards, so a pending sticker is added only once across repeated resumes.
            if (MyAppUniLoaders.textStickerPending) {
                StickerView textSticker = new StickerView(this);
                textSticker.setImageBitmap(MyAppUniLoaders.textStickerBitmap);

                textSticker.setOperationListener(new StickerView.StickerOperationListener() {
                    @Override
                    public void onDeleteClick() {
                        stickerViews.remove(textSticker);
                        stickerFrame.removeView(textSticker);
                    }

                    @Override
                    public void onEdit(StickerView stickerView) {
                        selectedSticker.setInEdit(false);
                        selectedSticker = stickerView;
                        selectedSticker.setInEdit(true);
                        selectedSticker.bringToFront();
                    }

                    @Override
                    public void onTop() {
                    }
                });
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(200, 200, Gravity.CENTER);
                textSticker.setLayoutParams(params1);
                // As in addSticker, the MATCH_PARENT params given to addView replace the 200x200
                // ones.
                stickerFrame.addView(textSticker, params);
                stickerViews.add(textSticker);
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                selectedSticker = textSticker;
                selectedSticker.setInEdit(true);
                selectedSticker.bringToFront();
            }
            MyAppUniLoaders.textStickerPending = false;
        } catch (Exception ignored) {
        }
    }

    /**
     * Draws the current state of photoSaveFrame into a new ARGB_8888 bitmap of the frame's size.
     * The frame must already be laid out with a non-zero size.
     */
    public static Bitmap captureSaveFrame(Act_Editor_Frame frame) {
        FrameLayout x = frame.findViewById(R.id.photoSaveFrame);
        Bitmap bitmap = Bitmap.createBitmap(x.getWidth(), x
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        x.draw(canvas);
        return bitmap;
    }

    // ON KEY DOWN
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is intercepted with a confirmation. Returning false for it keeps the
        // default back handling from running, and only Yes calls onBackPressed. Other keys go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            alertBuilder = new AlertDialog.Builder(this, R.style.AppDesign20);
            alertBuilder.setMessage("Are you sure want to back?");
            alertBuilder.setCancelable(true);
            alertBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                @SuppressLint("InlinedApi")
                public void onClick(DialogInterface dialog, int id) {
                    // Clearing the static photo on exit keeps the next editor instance from
                    // starting with this one's photo, which flip and save would otherwise accept.
                    galleryBitmap = null;
                    onBackPressed();
                }
            });
            alertBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                }
            });

            AlertDialog alert = alertBuilder.create();
            alert.show();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        // Each focus change resizes photoSaveFrame to a square as wide as the display, for example
        // 1080x1080 on a screen 1080 pixels wide. The values are written into the frame's existing
        // layout params object.
        super.onWindowFocusChanged(z);
        mainPhotoView = findViewById(R.id.photoFrame1);
        saveFrame = findViewById(R.id.photoSaveFrame);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        displayWidth = width;
        windowWidth = width;
        ViewGroup.LayoutParams params = saveFrame.getLayoutParams();
        params.width = displayWidth;
        params.height = windowWidth;
    }

    public Uri galleryUri;

    /**
     * Shows a blocking spinner, writes the file off the UI thread, then shows an interstitial. The
     * first successful save in this instance passes FrameShareActionOne through
     * InterstitialAds.pendingAd. Later saves pass FrameShareActionTwo.
     */
    public final class SaveTask extends AsyncTask<Void, Void, Void> {
        /**
         * Holds the outer activity; FrameShareActionOne and FrameShareActionTwo receive this task.
         */
        public final Act_Editor_Frame editor = Act_Editor_Frame.this;

        @Override
        protected void onPreExecute() {
            // Outside touches cannot dismiss the spinner, so editing is blocked until
            // onPostExecute closes it.
            progressDialog = new ProgressDialog(Act_Editor_Frame.this, R.style.AppDesign20);
            progressDialog.setMessage("Please wait ...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the UI thread. savedPath is read back in onPostExecute, which runs on the
            // UI thread after this returns.
            savedPath = saveCroppedPhoto(Act_Editor_Frame.this);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // saveCroppedPhoto returns an empty path on a write failure, which leads to the error
            // toast instead of an ad.
            if (savedPath.equals("")) {
                Toast.makeText(Act_Editor_Frame.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
            } else {
                AdCallback action = null;
                if (firstSave) {
                    firstSave = false;
                    action = new FrameShareActionOne(this);
                } else {
                    action = new FrameShareActionTwo(this);
                }
                // The callback is stored before showInterstitial is called, so InterstitialAds can
                // use it.
                InterstitialAds.pendingAd = action;
                InterstitialAds.showInterstitial(Act_Editor_Frame.this);
            }
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Asks the media scanner to index one file: the constructor connects, the connected callback
     * scans the path, and the completion callback disconnects.
     */
    public static final class MediaScanConnector implements MediaScannerConnection.MediaScannerConnectionClient {
        public String filePath;
        public MediaScannerConnection scanner;

        public MediaScanConnector(Context context, File file) {
            this.filePath = file.getAbsolutePath();
            this.scanner = new MediaScannerConnection(
                    context, this);
            this.scanner.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            // Passing a null MIME type lets the scanner infer the type from the file extension.
            this.scanner.scanFile(this.filePath, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            this.scanner.disconnect();
        }
    }


    /**
     * Writes to the public Pictures directory, creating the folder if needed. Runs on SaveTask's
     * background thread. Returns the path, or an empty path when writing failed.
     */
    public static String saveCroppedPhoto(Act_Editor_Frame frame) {
        // Saves savedBitmap cropped to its content. The file goes in a fixed folder under the
        // public Pictures directory and is named after System.currentTimeMillis.
        String root = Environment
                .getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES).toString();
        String appName = AppConstants.appName;
        String savedName = System.currentTimeMillis() + "";
        String fileExt = ".jpg";

        String currentPhotoPath = root + "/" + "spcmBirthdayFiveNine" + "/" + savedName + fileExt;
        File file = new File(currentPhotoPath);
        // Creates the fixed folder if it is missing. The return value is not checked, so a failure
        // shows up as the FileNotFoundException below.
        file.getParentFile().mkdirs();
        OutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
            Bitmap savedBitmap = frame.savedBitmap;

            int bottom;
            int top;
            int right;
            int left;
            // Starts left and top past the last column and row, and right and bottom at 0, so the
            // first content pixel sets all four bounds.
            left = savedBitmap.getWidth();
            right = 0;
            top = savedBitmap.getHeight();
            bottom = 0;

            // bounding box of the non-transparent pixels
            for (int x = 0; x < savedBitmap.getWidth(); x++) {
                for (int y = 0; y < savedBitmap.getHeight(); y++) {
                    int pixel = savedBitmap.getPixel(x, y);
                    // A pixel counts as content when its packed ARGB value is nonzero, so only
                    // fully transparent black (0) is skipped. The scan calls getPixel on every
                    // pixel, so its cost grows with width times height.
                    if (pixel != 0) {
                        if (top > y) {
                            top = y;
                        }
                        if (bottom < y) {
                            bottom = y;
                        }
                        if (left > x) {
                            left = x;
                        }
                        if (right < x) {
                            right = x;
                        }
                    }
                }
            }

            // The bounds are inclusive. For example, content from x=10 to 89 and from y=20 to 59
            // gives a width of 80 and a height of 40.
            int height = bottom - top + 1;
            int width = right - left + 1;

            Bitmap bitmap;
            // With no content pixels, left stays greater than right, so width is not positive and
            // the whole bitmap is written uncropped.
            if (width > 0 && height > 0) {
                bitmap = Bitmap.createBitmap(savedBitmap, left, top, width, height);
            } else {
                bitmap = savedBitmap;
            }

            // Written as JPEG at quality 100; the stream is flushed and closed only on the success
            // path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Both failures log the stack trace and return the empty path that SaveTask treats as
            // an error.
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return currentPhotoPath;
    }

    /**
     * Touch handler for the overlay image. It clears sticker edit mode and returns false so the
     * event continues to other handlers.
     */
    public final class PhotoTouchListener implements View.OnTouchListener {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View view, MotionEvent motionEvent) {
            editResetListener.clearInEdit();
            return false;
        }
    }

    /**
     * The sticker picker's grid, reassigned each time the picker opens.
     */
    public GridView gridView;
}
