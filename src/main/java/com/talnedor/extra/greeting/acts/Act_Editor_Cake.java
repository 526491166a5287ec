/*
 * Lets the user build a birthday cake card: a cake frame picked by Act_Select_Cake.selectedIndex
 * is laid over a photo from the gallery, and image stickers from a grid dialog and text stickers
 * made in Act_Text are layered in stickerFrame. The picked photo lives in the static photoBitmap,
 * so the flip, save and back handlers all work on that one shared bitmap. selectedSticker tracks
 * the sticker in edit mode, and editController takes it out of edit mode before each toolbar
 * action. Saving runs in a fixed order: captureFrame renders photoSaveFrame into saveBitmap,
 * SaveCakeTask writes it through saveCakePhoto off the main thread, and onPostExecute either
 * reports the failure or hands a share callback to the interstitial ad code.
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
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.InterstitialAds;
import app.media.AppStorage;

import callbacks.AdCallback;

import assets.ImageAssets;

import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Objects;

import sticker.EditListener;
import sticker.StickerAdapter;
import sticker.StickerPickListener;
import sticker.StickerTouchListener;
import sticker.StickerView;

/**
 * Editor for cake images
 */
@SuppressLint("UseValueOf")
public class Act_Editor_Cake extends Activity implements StickerPickListener {

    /******************
     * Member variables
     ******************/

    /**
     * Takes the currently selected sticker out of edit mode
     */
    public EditListener editController = new EditListener() {
        @Override
        public final void clearInEdit() {
            // Reads selectedSticker once; it is null until the first sticker is added, and the
            // null check makes this a no-op then.
            StickerView sticker = selectedSticker;
            if (sticker != null) {
                sticker.setInEdit(false);
            }
        }
    };

    /**
     * Screen width in pixels, set on each window focus change; windowWidth holds the same value.
     */
    public int photoSize;
    public ImageView photoFrame;
    public ImageView galleryPhoto;
    /**
     * Every sticker added to stickerFrame, kept in step with it: both add paths append here and
     * both delete callbacks remove from the list and the frame.
     */
    public ArrayList<View> stickerViews;
    /**
     * The sticker in edit mode; adding a sticker or tapping one moves edit mode to it.
     */
    public StickerView selectedSticker;
    public Dialog stickerDialog;
    public GridView stickerGrid;
    public FrameLayout saveFrame;
    public FrameLayout stickerFrame;
    public Uri selectedUri;
    /**
     * True until the first successful save, which picks the first share callback; later saves use
     * the second.
     */
    public boolean firstSave = true;
    public AlertDialog.Builder dialogBuilder;

    /**
     * Toolbar buttons
     */
    public ImageView stickerButton;
    public ImageView galleryButton;
    public ImageView flipButton;
    public ImageView textButton;
    public ImageView saveButton;

    /**
     * Gates the sticker and text buttons
     */
    public Boolean pistashio = true;
    public ProgressDialog progressDialog;
    /**
     * Written by the background save and read on the main thread in onPostExecute; an empty string
     * marks a failed write.
     */
    public String savedPath;
    /**
     * Frame snapshot from captureFrame; it must be set before SaveCakeTask runs, because
     * saveCakePhoto reads it from the activity.
     */
    public Bitmap saveBitmap;
    /**
     * Static, so the picked photo outlives this activity instance; null means no photo has been
     * picked, which the flip and save buttons check.
     */
    public static Bitmap photoBitmap;

    /**
     * Measured widths
     */
    public int windowWidth;
    public int scaleWidth;
    /**
     * Static and measured only while it is 0, so it is filled once per process and reused by later
     * editor instances.
     */
    public static int screenWidth = 0;

    /*******************
     * Inner Classes - 3 instances
     ******************/

    public final class mTouch implements View.OnTouchListener {
        /**
         * A touch on the frame clears edit mode; returning false leaves the event unconsumed, so
         * other handlers still receive it.
         */
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public final boolean onTouch(@SuppressWarnings("unused") View v, @SuppressWarnings("unused") MotionEvent m) {
            editController.clearInEdit();
            return false;
        }
    }

    /**
     * Asks the system media scanner to index one file: the constructor connects, the connected
     * callback scans the file, and the completion callback disconnects.
     */
    public static final class mMedia implements MediaScannerConnection.MediaScannerConnectionClient {
        /**
         * Connection to the system media scanner
         */
        public MediaScannerConnection scanner;

        /**
         * Absolute path to a file
         */
        public String filePath;

        /**
         * The connection starts here, so the scan begins as soon as the object is created with a
         * context and a file.
         */
        public mMedia(Context context, File saveFile) {
            this.filePath = saveFile.getAbsolutePath();
            this.scanner = new MediaScannerConnection(context, this);
            this.scanner.connect();
        }

        @Override
        public final void onMediaScannerConnected() {
            scanner.scanFile(filePath, null);
        }

        @Override
        public final void onScanCompleted(@SuppressWarnings("unused") String filepath, @SuppressWarnings("unused") Uri uri) {
            scanner.disconnect();
        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread around doInBackground, so only the file
     * write happens off the main thread.
     */
    public final class SaveCakeTask extends AsyncTask<Void, Integer, Void> {
        /**
         * Passed to the share callbacks so they can reach this activity.
         */
        public final Act_Editor_Cake editor = Act_Editor_Cake.this;

        /**
         * Shows a progress dialog while the photo is saved
         */
        @Override
        public final void onPreExecute() {
            progressDialog = new ProgressDialog(Act_Editor_Cake.this, R.style.AppDesign20);
            progressDialog.setMessage("Please wait ...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Touches outside do not dismiss the spinner, so it stays up until onPostExecute.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            super.onPreExecute();
        }

        /**
         * Saves the captured photo to storage
         */
        @Override
        public final Void doInBackground(Void... params) {
            // The static saver reads saveBitmap from the activity; whatever path it returns,
            // including an empty one on failure, is kept for onPostExecute.
            savedPath = saveCakePhoto(Act_Editor_Cake.this);
            return null;
        }

        /**
         * Dismisses the progress dialog and reports the result
         */
        @Override
        public final void onPostExecute(Void result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // saveCakePhoto returns an empty path only from its catch blocks, so this branch is
            // the write failure.
            if (savedPath.equals("")) {
                Toast.makeText(Act_Editor_Cake.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
            } else {
                AdCallback saveCallback2;
                // The flag flips on the first success, so CakeShareActionOne is used once per
                // activity instance and CakeShareActionTwo after that.
                if (firstSave) {
                    firstSave = false;
                    saveCallback2 = new CakeShareActionOne(this);
                } else {
                    saveCallback2 = new CakeShareActionTwo(this);
                }
                InterstitialAds.pendingAd = saveCallback2;
                InterstitialAds.showInterstitial(Act_Editor_Cake.this);
            }

            super.onPostExecute(result);
        }
    }

    /*******************
     * Lifecycle methods
     ******************/

    /**
     * Sets up the editor views and the toolbar listeners
     *
     * @param savedInstanceState
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotes_editor);

        /*
         * Measure the screen width once
         */
        if (Act_Editor_Cake.screenWidth == 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            Act_Editor_Cake.screenWidth = displayMetrics.widthPixels;
        }
        /*
         * Gallery photos wider than this are scaled down
         */
        this.scaleWidth = screenWidth;

        this.saveFrame = findViewById(R.id.photoSaveFrame);

        ImageView flowerFrameLayer = findViewById(R.id.photoFrame1);
        photoFrame = flowerFrameLayer;
        // Decoded only for its size: the chosen cake frame is scaled to the width and height of
        // pic_birth_size, so every frame is shown at that one size.
        Bitmap frame1 = BitmapFactory.decodeResource(getResources(), R.drawable.pic_birth_size);
        // Act_Select_Cake.selectedIndex must be a valid index into ImageAssets.cakeFrames, or this
        // line throws before the screen is built.
        Bitmap frame = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), ImageAssets.cakeFrames[Act_Select_Cake.selectedIndex]), frame1.getWidth(), frame1.getHeight(), false);
        flowerFrameLayer.setImageBitmap(frame);
        flowerFrameLayer.setOnTouchListener(new mTouch());

        /*
         * Shows the photo picked from the gallery
         */
        this.galleryPhoto = findViewById(R.id.photoGalleryPic);

        this.stickerFrame = findViewById(R.id.photoStickerFrame1);

        // Created before any sticker can be added, since both add paths append to it.
        this.stickerViews = new ArrayList<>();

        ImageView stickerIcon = findViewById(R.id.birthday_sticker1);
        this.stickerButton = stickerIcon;

        ImageView galleryIcon = findViewById(R.id.birthday_gallery1);
        this.galleryButton = galleryIcon;

        ImageView flipPhotoIcon = findViewById(R.id.birthday_flip1);
        this.flipButton = flipPhotoIcon;
        this.flipButton.setOnClickListener(new View.OnClickListener() {
            /**
             * Mirrors the gallery photo horizontally
             */
            @Override
            public final void onClick(View view) {
                try {
                    editController.clearInEdit();
                    Bitmap bitmap = photoBitmap;
                    if (bitmap != null) {
                        Matrix matrix = new Matrix();
                        // preScale(-1, 1) mirrors across the vertical axis; createBitmap with this
                        // matrix returns a new, flipped bitmap.
                        matrix.preScale(-1.0f, 1.0f);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        // The flipped copy replaces the shared photoBitmap, so a second tap flips
                        // it back.
                        photoBitmap = bitmap;
                        galleryPhoto.setImageBitmap(photoBitmap);
                    } else {
                        Toast.makeText(getApplicationContext(), "First select image from gallery ??", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
            }
        });

        this.stickerButton.setOnClickListener(new View.OnClickListener() {
            /**
             * Shows the user a grid of stickers to choose from
             */
            @Override
            public final void onClick(View view) {
                // Sticker and text actions are gated on pistashio, which starts true and is not
                // set to false anywhere in this class.
                if (Boolean.valueOf(pistashio).booleanValue()) {
                    editController.clearInEdit();
                    Act_Editor_Cake activity_frames = Act_Editor_Cake.this;
                    Objects.requireNonNull(activity_frames);
                    // A new dialog is built on every tap and stored in stickerDialog, which
                    // addSticker later dismisses.
                    activity_frames.stickerDialog = new Dialog(activity_frames, R.style.AppDesign1);
                    activity_frames.stickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    activity_frames.stickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    activity_frames.stickerDialog.setContentView(R.layout.quotes_dialog_sticker);
                    activity_frames.stickerDialog.setCancelable(true);
                    activity_frames.stickerDialog.setCanceledOnTouchOutside(true);
                    TextView textView = activity_frames.stickerDialog.findViewById(R.id.frameTxtTop2);
                    activity_frames.stickerGrid = activity_frames.stickerDialog.findViewById(R.id.frameGvSticker);
                    TextView textView2 = textView;
                    GridView gridView = activity_frames.stickerGrid;
                    // The adapter gets this activity as its StickerPickListener, which is how a
                    // tapped grid item reaches addSticker.
                    StickerAdapter StickerAdapter = new StickerAdapter(activity_frames, ImageAssets.stickers, activity_frames);
                    gridView.setAdapter(StickerAdapter);
                    textView2.setText("Birthday Stickers");
                    activity_frames.stickerDialog.show();
                    return;
                }
                Toast.makeText(Act_Editor_Cake.this.getApplicationContext(), "First Select Image From Gallery??", Toast.LENGTH_SHORT).show();
            }
        });

        galleryButton.setOnClickListener(new View.OnClickListener() {
            /**
             * Picks a photo from the gallery when external storage is mounted
             */
            @Override
            public final void onClick(View view) {
                try {
                    editController.clearInEdit();
                    // The picker opens only when external storage is mounted; otherwise the tap
                    // does nothing and shows no message.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_PICK);
                        // Request code 9072 must match SELECT_PHOTO in onActivityResult, or the
                        // picked photo is ignored.
                        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 9072);
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });

        ImageView textButton = findViewById(R.id.birthday_text1);
        this.textButton = textButton;
        textButton.setOnClickListener(new View.OnClickListener() {
            /**
             * Opens the add-text screen
             */
            @Override
            public final void onClick(View view) {
                if (pistashio) {
                    editController.clearInEdit();
                    // Act_Text's result comes back through MyAppUniLoaders.textStickerPending and
                    // textStickerBitmap, which onResume reads when this screen returns.
                    startActivity(new Intent(Act_Editor_Cake.this, Act_Text.class));
                } else {
                    Toast.makeText(getApplicationContext(), "First Select Image From Gallery??", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ImageView saveIcon = findViewById(R.id.birthday_save1);
        this.saveButton = saveIcon;

        this.saveButton.setOnClickListener(new View.OnClickListener() {
            /**
             * Asks for confirmation before saving
             */
            @Override
            public final void onClick(View view) {
                // Saving needs a picked photo; the pistashio gate is not checked here.
                if (photoBitmap != null) {
                    dialogBuilder = new AlertDialog.Builder(Act_Editor_Cake.this);
                    dialogBuilder.setMessage("Are you sure want to save?");
                    dialogBuilder.setCancelable(true);
                    dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        /**
                         * Captures the frame and saves it in the background
                         */
                        @Override
                        @SuppressLint("InlinedApi")
                        public final void onClick(DialogInterface di, int i) {
                            try {
                                // Edit mode is cleared before capture, so the snapshot is drawn
                                // with no sticker in edit mode.
                                editController.clearInEdit();
                                if (captureFrame(Act_Editor_Cake.this) != null) {
                                    saveBitmap = captureFrame(Act_Editor_Cake.this);
                                    // A new task is made for each save, because an AsyncTask
                                    // instance can run only once.
                                    new SaveCakeTask().execute();
                                } else {
                                    Toast.makeText(getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                    dialogBuilder.setNegativeButton("No", new NoOpDialogListener());
                    dialogBuilder.create().show();
                    return;
                }
                Toast.makeText(getApplicationContext(), "First Select Image From Gallery??", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            if (MyAppUniLoaders.textStickerPending) {
                // When MyAppUniLoaders.textStickerPending is set, MyAppUniLoaders.textStickerBitmap is
                // added as a new selected sticker; the flag is cleared below, so a later resume does
                // not add it again.
                final StickerView stickerView = new StickerView(this);
                stickerView.setImageBitmap(MyAppUniLoaders.textStickerBitmap);
                stickerView.setOperationListener(new StickerView.StickerOperationListener() {
                    @Override
                    public final void onDeleteClick() {
                        stickerViews.remove(stickerView);
                        stickerFrame.removeView(stickerView);
                    }

                    @Override
                    public final void onTop() {
                    }

                    @Override
                    public final void onEdit(StickerView v) {
                        // selectedSticker is non-null whenever this runs, because adding this
                        // sticker made it the selected one.
                        selectedSticker.setInEdit(false);
                        selectedSticker = v;
                        v.setInEdit(true);
                        selectedSticker.bringToFront();
                    }
                });
                final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                stickerView.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
                // addView with layoutParams sets the sticker's params to fill stickerFrame,
                // replacing the 200 by 200 params set just before.
                stickerFrame.addView(stickerView, layoutParams);
                stickerViews.add(stickerView);
                StickerView stickerView2 = selectedSticker;
                if (stickerView2 != null) {
                    stickerView2.setInEdit(false);
                }
                selectedSticker = stickerView;
                stickerView.setInEdit(true);
                selectedSticker.bringToFront();
            }
            // The flag is reset outside the if, so it is cleared on every resume; an exception
            // while adding the sticker skips this line and leaves the flag set for the next
            // resume.
            MyAppUniLoaders.textStickerPending = false;
        } catch (Exception unused) {
        }
    }

    /*******************************
     * Helper methods
     ***************************/

    public static String saveCakePhoto(Act_Editor_Cake activity) {
        // Writes saveBitmap, cropped to its non-transparent pixels, as a JPEG under
        // Pictures/spcmBirthdayFiveNine and returns the file path, or an empty path after a write
        // failure.
        Objects.requireNonNull(activity);
        Bitmap bitmap;
        // Files go to the public Pictures directory, in a folder created if missing; the
        // millisecond timestamp gives separate saves distinct names unless two share a
        // millisecond.
        String imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        String str = AppStorage.categoryName;
        String imageName = imagePath + "/spcmBirthdayFiveNine/" + System.currentTimeMillis() + ".jpg";
        (new File(imageName)).getParentFile().mkdirs();
        try {
            OutputStream stream2;
            FileOutputStream stream = new FileOutputStream(imageName);
            Bitmap bitmap2 = activity.saveBitmap;
            int width = bitmap2.getWidth();
            int height = bitmap2.getHeight();
            int stopWidth = 0;
            int stopHeight = 0;

            // find the bounds of the non-transparent pixels
            for (int i2 = 0; i2 < bitmap2.getWidth(); i2++) {
                for (int i3 = 0; i3 < bitmap2.getHeight(); i3++) {
                    // Any non-zero colour counts, so only pixels that are entirely zero, the
                    // transparent area a fresh ARGB_8888 bitmap starts with, are trimmed.
                    if (bitmap2.getPixel(i2, i3) != 0) {
                        if (height > i3) {
                            height = i3;
                        }
                        if (stopHeight < i3) {
                            stopHeight = i3;
                        }
                        if (width > i2) {
                            width = i2;
                        }
                        if (stopWidth < i2) {
                            stopWidth = i2;
                        }
                    }
                }
            }
            // Example: non-zero pixels spanning x 10 to 90 give a crop that starts at 10 and is 81
            // wide.
            int widthTraveled = stopWidth - width + 1;
            int heightTraveled = stopHeight - height + 1;
            // With no non-zero pixels the spans are not positive, which keeps the uncropped bitmap.
            if (widthTraveled <= 0 || heightTraveled <= 0) {
                bitmap = bitmap2;
            } else {
                // Example: a single non-zero pixel at (5, 7) gives width 5, height 7 and spans of
                // 1, so the crop is that one pixel.
                bitmap = Bitmap.createBitmap(bitmap2, width, height, widthTraveled, heightTraveled);
            }
            // JPEG has no alpha channel, so any transparent pixels left inside the crop lose their
            // transparency in the file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream2 = stream;
            stream2.flush();
            stream2.close();

            String resultPath = imageName;
            return resultPath;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            String resultPath = "";
            return resultPath;
        } catch (IOException e2) {
            e2.printStackTrace();
            String resultPath = "";
            return resultPath;
        }
    }

    /*
      add the sticker to screen
     */
    @Override
    public final void addSticker(int resId) {
        // Same setup as the text sticker in onResume, but the image comes from the drawable
        // resource id picked in the sticker grid.
        final StickerView stickerView = new StickerView(this);
        stickerView.setImageResource(resId);

        stickerView.setOperationListener(new StickerView.StickerOperationListener() {
            @Override
            public void onEdit(StickerView view) {
                // Moves edit mode from the old selection to the tapped sticker; selectedSticker is
                // already set, because this sticker was selected when it was added.
                selectedSticker.setInEdit(false);
                selectedSticker = view;

                view.setInEdit(true);
                selectedSticker.bringToFront();
            }

            @Override
            public void onDeleteClick() {
                // Removes the sticker from both the list and the frame so they stay in step;
                // selectedSticker is left unchanged.
                stickerViews.remove(stickerView);
                stickerFrame.removeView(stickerView);
            }

            @Override
            public void onTop() {
            }
        });
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        stickerView.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
        stickerFrame.addView(stickerView, lp);

        stickerViews.add(stickerView);
        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }
        selectedSticker = stickerView;
        selectedSticker.setInEdit(true);
        selectedSticker.bringToFront();
        // stickerDialog is built only by the sticker button, so this method expects that dialog to
        // exist when a sticker is picked.
        if (stickerDialog.isShowing()) {
            stickerDialog.dismiss();
        }
    }

    /*
     * take bitmap from the gallery, and put it on the frame
     * gets called after a photo is picked with the gallery button
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // result code holds the state of the request
        // request code is the code that we sent to the other activity
        super.onActivityResult(requestCode, resultCode, data);
        // Must equal the request code sent by the gallery button.
        int SELECT_PHOTO = 9072;
        if (resultCode == RESULT_OK && requestCode == SELECT_PHOTO) {
            // data is what the gallery returns
            if (data != null) {
                // the Uri of the picked image
                selectedUri = data.getData();
                try {
                    // If the read fails, photoBitmap keeps its previous value, an earlier photo or
                    // null, and the steps below act on that value.
                    photoBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedUri);
                } catch (IOException e) {
                }
                if (photoBitmap != null) {
                    // scale down photos wider than the screen
                    if (photoBitmap.getWidth() > this.scaleWidth) {
                        // Example: with scaleWidth 1080, a 2160 by 1440 photo gives scaleHeight
                        // 1080 * 1440 / 2160 = 720, so both scale factors are 0.5 and the aspect
                        // ratio is kept; integer division rounds the height down.
                        int scaleHeight = (this.scaleWidth * photoBitmap.getHeight()) / photoBitmap.getWidth();
                        Bitmap sb = photoBitmap;
                        int width = sb.getWidth();
                        int height = sb.getHeight();
                        Matrix matrix = new Matrix();
                        matrix.postScale(((float) this.scaleWidth) / ((float) width), ((float) scaleHeight) / ((float) height));
                        Bitmap resizedBitmap = Bitmap.createBitmap(sb, 0, 0, width, height, matrix, false);
                        // The full-size original is recycled only after the smaller copy exists,
                        // and photoBitmap is pointed at the copy next, so no field keeps the
                        // recycled bitmap.
                        sb.recycle();
                        photoBitmap = resizedBitmap;
                    }

                    galleryPhoto.setImageBitmap(photoBitmap);
                    // The photo gets its touch listener only once a picked image is shown.
                    galleryPhoto.setOnTouchListener(new StickerTouchListener(editController, photoFrame));
                }
            }
        }
    }

    /**
     * Renders the save frame into a bitmap
     *
     * @return
     */
    public static Bitmap captureFrame(Act_Editor_Cake mediaActivity) {
        // Draws the view into a new ARGB_8888 bitmap of its current size; the view must already be
        // laid out, because Bitmap.createBitmap throws for a zero width or height.
        View view = mediaActivity.findViewById(R.id.photoSaveFrame);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /*
    if user press back button in the middle of the process (editing),
    see this
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only opens a confirmation and returns false without calling super, so the screen is
        // left through onBackPressed in the Yes handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialogBuilder = new AlertDialog.Builder(this, R.style.AppDesign20);
            dialogBuilder.setMessage("Are you sure want to back?");
            dialogBuilder.setCancelable(true);
            //When user press yes
            dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                @SuppressLint("InlinedApi")
                public final void onClick(DialogInterface dialog, int id) {

                    // photoBitmap is static, so clearing it keeps the next editor instance from
                    // starting with this photo already set.
                    photoBitmap = null;
                    onBackPressed();
                }
            });

            /**
             * When user chooses to stay
             */
            dialogBuilder.setNegativeButton("No", new CancelDialogListener());
            dialogBuilder.create().show();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sizes the save frame to a square of the screen width
     *
     * @param hasFocus
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The views are looked up again and the frame is resized on every focus change, whether
        // focus is gained or lost.
        photoFrame = findViewById(R.id.photoFrame1);
        this.saveFrame = findViewById(R.id.photoSaveFrame);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        photoSize = displayMetrics.widthPixels;
        this.windowWidth = photoSize;
        // Setting both sizes to the screen width makes the save frame a square as wide as the
        // screen, so captureFrame's snapshot has that size once the frame is laid out.
        this.saveFrame.getLayoutParams().width = this.windowWidth;
        this.saveFrame.getLayoutParams().height = this.windowWidth;
    }

}
