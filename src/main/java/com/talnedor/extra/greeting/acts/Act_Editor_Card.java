/*
 * Shows the chosen card image in a square frame and lets the user place sticker views over it. The
 * stickers come from a picker dialog or from a text bitmap left in MyAppUniLoaders, which onResume
 * picks up. On save, the frame is drawn into mBitmap and SaveCardTask writes it off the UI thread.
 * saveBitmap crops the image to its non-zero pixels and writes a JPEG, whose path is stored in
 * finalPath, and a share callback is then handed to InterstitialAds. selectedSticker names the one
 * sticker in edit mode, and each add, edit, touch or save first takes the old one out of edit
 * mode.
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
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import assets.ImageAssets;
import app.ads.InterstitialAds;
import app.media.AppStorage;
import callbacks.AdCallback;

import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;
import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.R;
import com.rd.home.Act_Quote1;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import sticker.EditListener;
import sticker.StickerAdapter;
import sticker.StickerPickListener;
import sticker.StickerView;

@SuppressLint("UseValueOf")
public class Act_Editor_Card extends Activity implements StickerPickListener {

    /**
     * saveFrame is the view drawn into the saved image and is sized square in
     * onWindowFocusChanged; stickerFrame is the parent that every sticker view is added to.
     */
    public FrameLayout saveFrame, stickerFrame;
    public GridView stickerGrid;
    public ImageView photoFrame, stickerButton, quotesButton, textButton, saveButton;
    /**
     * Static, so it keeps its value across instances of this activity; 0 means it has not been
     * measured yet.
     */
    public static int screenWidth;
    /**
     * Set equal to frameWidth in onWindowFocusChanged, which makes the save frame as tall as the
     * screen is wide.
     */
    public int cardHeight;
    /**
     * Holds the capture from captureFrame; saveBitmap reads it on the background thread, so it
     * must be set before SaveCardTask runs.
     */
    public Bitmap mBitmap;

    /**
     * Null until the first sticker is added; after that it always points at the most recently
     * added or edited sticker.
     */
    public StickerView selectedSticker;
    /**
     * Kept in step with stickerFrame: each sticker is added to both and each delete removes it
     * from both.
     */
    public ArrayList<View> alSticker;
    public ProgressDialog progressDialog;
    public Dialog stickerDialog;
    public AlertDialog.Builder alertDialog;

    /**
     * Written in doInBackground and read in onPostExecute; an empty string marks a failed write.
     */
    public String finalPath;


    /**
     * Turns off edit mode of the sticker held in selectedSticker. It does nothing before any sticker exists.
     */
    public EditListener eventHandler = new EditListener() {
        public void clearInEdit() {
            if (selectedSticker != null) {
                selectedSticker.setInEdit(false);
            }
        }
    };
    /**
     * Gates the sticker and text buttons; when false they show a toast instead of opening
     * anything.
     */
    public Boolean hasPhoto = true;
    /**
     * Picks CardShareActionOne for the first successful save of this activity instance and
     * CardShareActionTwo for every later one.
     */
    public boolean firstSave = true;


    // Saves the captured card as a JPEG cropped to its non-transparent area
    public static String saveBitmap(Act_Editor_Card ScrShotAct) {

        File file;
        // Files go to a subfolder of the shared public Pictures directory, not to app-private
        // storage.
        String imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        String categoryName = AppStorage.categoryName;
        StringBuilder sb = new StringBuilder(String.valueOf(imagePath));
        sb.append("/spcmBirthdayFiveNine/");
        // The file is named by the current time in milliseconds, so each save normally gets a new
        // file. The path is empty when writing throws.
        sb.append(System.currentTimeMillis());
        sb.append(".jpg");
        String imagePath1 = sb.toString();
        file = new File(imagePath1);
        // If the folder cannot be created, the FileOutputStream constructor below throws
        // FileNotFoundException and the method returns "".
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        try {
            FileOutputStream out = new FileOutputStream(imagePath1);

            Bitmap bm = ScrShotAct.mBitmap;
            int croppedImageWidth = bm.getWidth();
            int croppedImageHeight = bm.getHeight();
            // The bounds start inverted, with start at the full size and end at 0, so the first
            // content pixel found sets all four of them.
            int xStart = bm.getWidth();
            int xEnd = 0;
            int yStart = bm.getHeight();
            int yEnd = 0;
            // Every pixel is visited. A pixel counts as content when its whole ARGB value is
            // non-zero, so only fully transparent black pixels are trimmed.
            for (int x = 0; x < bm.getWidth(); x++) {
                for (int y = 0; y < bm.getHeight(); y++) {
                    if (bm.getPixel(x, y) != 0) {
                        if (yStart > y) {
                            yStart = y;
                        }
                        if (yEnd < y) {
                            yEnd = y;
                        }
                        if (xStart > x) {
                            xStart = x;
                        }
                        if (xEnd < x) {
                            xEnd = x;
                        }
                    }
                }
            }

            // Example: content in columns 10 to 1069 gives a width of 1069 - 10 + 1 = 1060.
            croppedImageWidth = xEnd - xStart + 1;
            croppedImageHeight = yEnd - yStart + 1;

            // With no content pixel the width is 0 minus the width plus 1, e.g. 1 - 1080 = -1079,
            // so the uncropped bitmap is saved.
            if (croppedImageWidth > 0 && croppedImageHeight > 0) {
                bm = Bitmap.createBitmap(bm, xStart, yStart, croppedImageWidth, croppedImageHeight);
            }

            // Quality 100 is the highest JPEG setting; JPEG stores no alpha channel.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return imagePath1;
    }

    @Override
    public void addSticker(int res_sticker) {

        final StickerView stickerView = new StickerView(this);
        stickerView.setImageResource(res_sticker);
        stickerView.setOperationListener(new StickerView.StickerOperationListener() {
            @Override
            public void onDeleteClick() {
                alSticker.remove(stickerView);
                stickerFrame.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView sticker) {
                // selectedSticker is non-null here because it was set when the first sticker was added, before
                // any sticker could report an edit.
                selectedSticker.setInEdit(false);
                selectedSticker = sticker;
                sticker.setInEdit(true);
                selectedSticker.bringToFront();
            }

            @Override
            public void onTop() {
            }
        });

        FrameLayout.LayoutParams pMain = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        FrameLayout.LayoutParams ps = new FrameLayout.LayoutParams(200, 200, Gravity.CENTER);
        stickerView.setLayoutParams(ps);
        // addView with pMain sets the sticker's layout params, so it spans the whole of
        // stickerFrame.
        stickerFrame.addView(stickerView, pMain);
        alSticker.add(stickerView);
        // Only one sticker is in edit mode at a time, so the old selection is switched off before
        // the new one takes over.
        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }
        selectedSticker = stickerView;
        selectedSticker.setInEdit(true);
        selectedSticker.bringToFront();
        // Closes the picker once a sticker is chosen. stickerDialog is built in the stickerButton
        // handler.
        if (stickerDialog.isShowing()) {
            stickerDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotes_editor_card);

        // Measured only on the first creation in the process, because the field is static.
        if (screenWidth == 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
        }
        saveFrame = findViewById(R.id.photoSaveFrame);
        photoFrame = findViewById(R.id.photoFrame1);

        quotesButton = findViewById(R.id.birthday_quotes1);
        // This bitmap is decoded only for its size: the card is scaled to the width and height of
        // pic_birth_size.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.pic_birth_size);
        // Act_Select_Card.selectedIndex picks the card from ImageAssets.cardImageIds, so it must
        // be a valid index into that array.
        Bitmap cardBitmap = BitmapFactory.decodeResource(getResources(), ImageAssets.cardImageIds[Act_Select_Card.selectedIndex]);
        // Passing false for filter turns off bilinear filtering while the image is scaled.
        cardBitmap = Bitmap.createScaledBitmap(cardBitmap, bm.getWidth(), bm.getHeight(), false);
        photoFrame.setImageBitmap(cardBitmap);
        // Touching the card itself clears edit mode on the current sticker.
        photoFrame.setOnTouchListener(new TouchHideListener());

        ImageView f4 = findViewById(R.id.photoGalleryPic);

        stickerFrame = findViewById(R.id.photoStickerFrame1);
        alSticker = new ArrayList<>();
        stickerButton = findViewById(R.id.birthday_sticker1);
        textButton = findViewById(R.id.birthday_text1);
        saveButton = findViewById(R.id.birthday_save1);

        quotesButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(Act_Editor_Card.this, Act_Quote1.class);
                startActivityForResult(i, 9072);
            }
        });


        stickerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasPhoto) {
                    // Takes the current sticker out of edit mode before the picker opens over it.
                    eventHandler.clearInEdit();

                    Activity mActivity = Act_Editor_Card.this;

                    // A new dialog is built on each tap, and the field then refers to the newest
                    // one, which addSticker dismisses.
                    stickerDialog = new Dialog(mActivity, R.style.AppDesign1);
                    // A ColorDrawable of 0 gives the dialog window a fully transparent background.
                    stickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    stickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    stickerDialog.setContentView(R.layout.quotes_dialog_sticker);
                    stickerDialog.setCancelable(true);
                    stickerDialog.setCanceledOnTouchOutside(true);


                    TextView tvDilaogTitle = stickerDialog.findViewById(R.id.frameTxtTop2);

                    stickerGrid = stickerDialog.findViewById(R.id.frameGvSticker);
                    // The activity is passed as the listener, so a pick in the grid ends in
                    // addSticker.
                    final StickerPickListener mStickerPickListener = Act_Editor_Card.this;
                    StickerAdapter mStickerAdapter = new StickerAdapter(mActivity, ImageAssets.stickerIds, mStickerPickListener);
                    stickerGrid.setAdapter(mStickerAdapter);
                    tvDilaogTitle.setText("Birthday Stickers");

                    stickerDialog.show();
                } else {
                    Toast.makeText(getApplicationContext(), "First Select Image From Gallery??", Toast.LENGTH_SHORT).show();
                }
            }
        });

        textButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasPhoto) {
                    eventHandler.clearInEdit();
                    // No result is requested here; when this activity resumes, onResume adds any
                    // text sticker left in MyAppUniLoaders.
                    Intent j = new Intent(Act_Editor_Card.this, Act_Text.class);
                    startActivity(j);
                } else {
                    Toast.makeText(getApplicationContext(), "First Select Image From Gallery??", Toast.LENGTH_SHORT).show();
                }


            }
        });

        saveButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog = new AlertDialog.Builder(Act_Editor_Card.this);
                alertDialog.setMessage("Are you sure want to save?");
                alertDialog.setCancelable(true);
                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @SuppressLint("InlinedApi")
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        try {

                            // Takes the selected sticker out of edit mode before the frame is
                            // drawn into the capture.
                            eventHandler.clearInEdit();
                            // The bitmap kept in mBitmap comes from a second captureFrame call;
                            // the first call serves only the null check.
                            if (captureFrame(Act_Editor_Card.this) != null) {
                                mBitmap = captureFrame(Act_Editor_Card.this);
                                // mBitmap is assigned just before execute, and that order matters
                                // because doInBackground reads it.
                                new SaveCardTask().execute();
                            } else {
                                Toast.makeText(getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                        }

                    }
                });

                // No only closes the dialog, because AlertDialog dismisses itself after any button
                // click.
                alertDialog.setNegativeButton("No", new NoOpClickListener());

                AlertDialog alert = alertDialog.create();
                alert.show();
            }
        });


    }


    @Override
    protected void onResume() {
        super.onResume();

        try {
            // textStickerPending works as a one-shot flag. When it is set, textStickerBitmap is added
            // once as a sticker, the same way addSticker adds one.
            if (MyAppUniLoaders.textStickerPending) {
                final StickerView textSticker = new StickerView(Act_Editor_Card.this);
                textSticker.setImageBitmap(MyAppUniLoaders.textStickerBitmap);
                textSticker.setOperationListener(new StickerView.StickerOperationListener() {
                    @Override
                    public void onDeleteClick() {
                        alSticker.remove(textSticker);
                        stickerFrame.removeView(textSticker);

                    }

                    @Override
                    public void onEdit(StickerView sticker) {
                        // selectedSticker is non-null here because it was set to this text sticker
                        // when it was added.
                        selectedSticker.setInEdit(false);
                        selectedSticker = sticker;
                        sticker.setInEdit(true);
                        selectedSticker.bringToFront();
                    }

                    @Override
                    public void onTop() {

                    }
                });
                FrameLayout.LayoutParams pMain = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                FrameLayout.LayoutParams ps = new FrameLayout.LayoutParams(200, 200, Gravity.CENTER);
                textSticker.setLayoutParams(ps);
                stickerFrame.addView(textSticker, pMain);
                alSticker.add(textSticker);
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                selectedSticker = textSticker;
                selectedSticker.setInEdit(true);
                selectedSticker.bringToFront();
            }
            // This line sits inside the try, so if adding the sticker throws, the flag stays set
            // and the next onResume tries again.
            MyAppUniLoaders.textStickerPending = false;
        } catch (Exception e) {

        }
    }

    /**
     * Returns false so the touch is not consumed and the card view still handles it.
     */
    public final class TouchHideListener implements OnTouchListener {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            eventHandler.clearInEdit();
            return false;
        }
    }

    /**
     * Runs in three steps. onPreExecute shows a spinner on the UI thread, doInBackground writes
     * the file, and onPostExecute closes the spinner and then either passes a share callback to
     * InterstitialAds or shows an error toast.
     */
    public final class SaveCardTask extends AsyncTask<Void, Void, Void> {
        public final Act_Editor_Card editor = Act_Editor_Card.this;

        @Override
        public Void doInBackground(Void... paramVarArgs) {
            // Runs off the UI thread; it only reads the finished bitmap and touches no views.
            finalPath = saveBitmap(Act_Editor_Card.this);
            return null;
        }

        @Override
        public void onPostExecute(Void paramString) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // saveBitmap returns "" on either IO failure, so an empty string sends control to the
            // error toast.
            if (!finalPath.equals("")) {
                if (firstSave) {
                    // Cleared before the ad is shown, so a second save goes to the
                    // CardShareActionTwo branch.
                    firstSave = false;

                    // The gallery scan and the share screen start only once InterstitialAds runs
                    // the callback.
                    AdCallback tempAdCallback = new CardShareActionOne(this);

                    InterstitialAds.pendingAd = tempAdCallback;
                    InterstitialAds.showInterstitial(Act_Editor_Card.this);

                } else {

                    // This branch differs from the first only in the callback class; both are
                    // built with the task itself.
                    AdCallback tempAdCallback = new CardShareActionTwo(this);

                    InterstitialAds.pendingAd = tempAdCallback;
                    InterstitialAds.showInterstitial(Act_Editor_Card.this);

                }


            } else {
                Toast.makeText(Act_Editor_Card.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
            }

            super.onPostExecute(paramString);
        }

        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(Act_Editor_Card.this, R.style.AppDesign20);
            progressDialog
                    .setMessage("Please wait ...");
            // Style 0 is ProgressDialog.STYLE_SPINNER.
            progressDialog.setProgressStyle(0);
            // The spinner cannot be closed by a touch outside it; only onPostExecute dismisses it.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            super.onPreExecute();
        }
    }

    /**
     * Draws photoSaveFrame at its current laid-out size into an ARGB_8888 bitmap. Any area that
     * nothing paints stays 0, and saveBitmap crops that away. A frame with zero width or height
     * makes createBitmap throw IllegalArgumentException, which the save click handler catches.
     */
    public static Bitmap captureFrame(Act_Editor_Card scrShotAct) {
        FrameLayout frameLayout = scrShotAct.findViewById(R.id.photoSaveFrame);
        Bitmap bitmap = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
        frameLayout.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The constructor connects, onMediaScannerConnected scans the file path, and onScanCompleted
     * disconnects. The parameter named paramFile is the Context and paramContext is the File.
     */
    public static final class MediaScanConnection implements MediaScannerConnection.MediaScannerConnectionClient {
        public String filePath;
        public MediaScannerConnection scanner;

        public MediaScanConnection(Context paramFile, File paramContext) {
            this.filePath = paramContext.getAbsolutePath();
            this.scanner = new MediaScannerConnection(paramFile, this);
            this.scanner.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            this.scanner.scanFile(this.filePath, null);
        }

        @Override
        public void onScanCompleted(String paramString, Uri paramUri) {
            this.scanner.disconnect();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key only opens a confirmation; nothing leaves the screen until Yes calls
        // onBackPressed, which by default finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            alertDialog = new AlertDialog.Builder(Act_Editor_Card.this, R.style.AppDesign20);
            alertDialog.setMessage("Are you sure want to back?");
            alertDialog.setCancelable(true);
            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @SuppressLint("InlinedApi")
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });

            alertDialog.setNegativeButton("No", new BackNoClickListener());

            AlertDialog alert = alertDialog.create();
            alert.show();

            Boolean aBoolean = false;
            return aBoolean;
        } else {

            // Every other key goes to the default Activity handling.
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Runs whenever window focus is gained or lost, and re-applies the size each time. Example: on
     * a 1080-pixel-wide display, frameWidth and cardHeight are both 1080, so the save frame is
     * 1080 by 1080.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        photoFrame = findViewById(R.id.photoFrame1);

        saveFrame = findViewById(R.id.photoSaveFrame);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        Act_Editor_Card.this.frameWidth = displaymetrics.widthPixels;


        Act_Editor_Card.this.cardHeight = frameWidth;

        saveFrame.getLayoutParams().width = Act_Editor_Card.this.frameWidth;
        saveFrame.getLayoutParams().height = Act_Editor_Card.this.cardHeight;
    }

    /**
     * Set only in onWindowFocusChanged, from the display width.
     */
    public int frameWidth;
}
