/*
 * Renders the slideshow frames on a worker thread and publishes their paths through the shared
 * loader state. onStartCommand copies the selected photo paths and takes a new generation number,
 * then starts a thread that calls render. render walks the photos in order and, for each one it
 * must redraw, gets a square via square, the blended frames via blend, and writes them with save;
 * it returns one path per frame. Only a run that is not overtaken by a newer start replaces
 * recentFolders, updates maxCount and sets framesReady.
 */
package com.almerel.video.slideshow.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.IBinder;

import com.seldatia.birthdayvideomaker.photo.slideshow.spcm.MyAppUniLoaders;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.media.AppStorage;
import app.media.ImageUtils;
import model.MediaItem;

/**
 * Renders the slideshow's frames: 30 per photo, the first ones of each photo blending in from the photo before
 * with the chosen transition, all 480x480. Their paths, in order, go to {@code recentFolders}; photos before
 * {@code maxCount} keep the frames they have. {@link #framesReady} is set once the list is complete.
 */
public class VideoSlideService extends Service {

    /**
     * The labels are for display; the extra is read back with valueOf, so it must carry the
     * constant's name, such as "SLIDE_UP", and not its label.
     */
    public enum Transition {
        NONE("None"), FADE("Fade"), SLIDE_LEFT("Slide left"), SLIDE_UP("Slide up"), ZOOM("Zoom");

        public final String label;

        Transition(String label) {
            this.label = label;
        }
    }

    public static final String EXTRA_TRANSITION = "transition";
    /**
     * The blended frames count toward these 30. With a transition, each photo after the first gets
     * 10 blend frames followed by 20 entries of its still.
     */
    public static final int FRAMES_PER_IMAGE = 30;
    public static final int TRANSITION_FRAMES = 10;
    public static final int SIZE = 480;

    /**
     * Volatile, so a value the render thread writes is seen by readers on other threads.
     */
    public static volatile boolean framesReady;
    /** Each start renders anew; an older run stops when it sees a newer one. */
    private static volatile int generation;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Cleared before any work starts, so readers don't take the previous frame list as current
        // while this run renders.
        framesReady = false;
        String name = intent == null ? null : intent.getStringExtra(EXTRA_TRANSITION);
        // A missing intent or extra falls back to FADE. An unknown name makes valueOf throw here,
        // before any thread starts.
        Transition transition = name == null ? Transition.FADE : Transition.valueOf(name);
        MyAppUniLoaders loaders = MyAppUniLoaders.instance;
        List<String> images = new ArrayList<>();
        // The paths are copied into a new list now, so later changes to selectedImages don't alter
        // this run.
        for (MediaItem item : loaders.selectedImages) images.add(item.path);
        // This run's tag. render compares it with generation before each photo and gives up as
        // soon as a newer start has bumped the counter.
        int run = ++generation;
        File dir = framesDir(this);
        new Thread(() -> {
            try {
                // Photos before index from may reuse the files already on disk. For example,
                // maxCount 3 with 5 photos keeps photos 0 to 2 if their files exist and redraws
                // photos 3 and 4.
                List<String> frames = render(dir, images, transition, Math.min(loaders.maxCount, images.size()), run);
                // A null result means a newer run took over, so recentFolders, maxCount and
                // framesReady are left for that run to set.
                if (frames == null) return;
                // Clearing and refilling under the list's lock means any reader that also locks it
                // sees either the old list or the new one, never a half-filled one.
                synchronized (loaders.recentFolders) {
                    loaders.recentFolders.clear();
                    loaders.recentFolders.addAll(frames);
                }
                // Every photo now has frames on disk, so the next start only redraws photos added
                // after this point.
                loaders.maxCount = images.size();
                framesReady = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            stopSelf(startId);
        }, "slides").start();
        return START_NOT_STICKY;
    }

    public static File framesDir(Context context) {
        return new File(AppStorage.getTempFile(context), "frames");
    }

    /** The frame paths of every photo, writing those of the photos from index {@code from} on; null if outrun. */
    private static List<String> render(File dir, List<String> images, Transition transition, int from, int run) throws IOException {
        // The result of mkdirs is not checked; a directory that can't be made shows up later as an
        // IOException from save.
        dir.mkdirs();
        List<String> frames = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            if (run != generation) return null;
            // The first photo has nothing to blend from, and NONE needs no blend frames.
            int blended = i == 0 || transition == Transition.NONE ? 0 : TRANSITION_FRAMES;
            File still = new File(dir, "img" + i + "_s.jpg");
            // A photo is redrawn from index from on, or when its still is missing, or when it
            // needs blends and its first blend frame is missing. Only blend frame 0 is checked.
            if (i >= from || !still.exists() || (blended > 0 && !new File(dir, "img" + i + "_0.jpg").exists())) {
                Bitmap current = square(images.get(i));
                save(current, still);
                if (blended > 0) {
                    // The previous photo is decoded again here instead of being kept from the
                    // previous iteration.
                    Bitmap previous = square(images.get(i - 1));
                    for (int k = 0; k < blended; k++) {
                        // t = (k + 1) / (blended + 1), so for 10 frames t runs from 1/11 to 10/11.
                        // Neither photo appears whole in a blend; the still that follows shows the
                        // new photo.
                        Bitmap frame = blend(previous, current, transition, (k + 1) / (float) (blended + 1));
                        save(frame, new File(dir, "img" + i + "_" + k + ".jpg"));
                        // Each bitmap is recycled as soon as it is written, so that only a few
                        // full-size bitmaps are held at once.
                        frame.recycle();
                    }
                    previous.recycle();
                }
                current.recycle();
            }
            // The paths are added whether or not the photo was redrawn, so each photo adds exactly
            // FRAMES_PER_IMAGE entries and n photos give 30·n.
            for (int k = 0; k < blended; k++) frames.add(new File(dir, "img" + i + "_" + k + ".jpg").getAbsolutePath());
            for (int k = blended; k < FRAMES_PER_IMAGE; k++) frames.add(still.getAbsolutePath());
        }
        return frames;
    }

    /** The photo scaled to cover 480x480 and cut to it; a photo that can't be read gives a black square. */
    private static Bitmap square(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= SIZE && options.outHeight / (sample * 2) >= SIZE) sample *= 2;
        // New options, so that inJustDecodeBounds from the bounds pass doesn't stop this decode
        // from returning pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            Bitmap black = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            black.eraseColor(Color.BLACK);
            return black;
        }
        return ImageUtils.cropToSquare(bitmap);
    }

    /** One frame of the change from {@code from} to {@code to}, t going from 0 to 1. */
    private static Bitmap blend(Bitmap from, Bitmap to, Transition transition, float t) {
        Bitmap frame = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        switch (transition) {
            case SLIDE_LEFT:
                // The old photo moves left by 480·t while the new one enters from the right. At t
                // = 0.5 both are offset by 240.
                canvas.drawBitmap(from, -SIZE * t, 0, paint);
                canvas.drawBitmap(to, SIZE * (1 - t), 0, paint);
                break;
            case SLIDE_UP:
                canvas.drawBitmap(from, 0, -SIZE * t, paint);
                canvas.drawBitmap(to, 0, SIZE * (1 - t), paint);
                break;
            case ZOOM:
                canvas.drawBitmap(from, 0, 0, paint);
                // The new photo grows from the centre. At t = 0.5 the inset is 120, so it fills
                // the middle 240x240.
                float inset = SIZE * (1 - t) / 2;
                canvas.drawBitmap(to, null, new RectF(inset, inset, SIZE - inset, SIZE - inset), paint);
                break;
            default:
                canvas.drawBitmap(from, 0, 0, paint);
                // FADE lands here. The new photo is drawn over the old at alpha 255·t, which is
                // 127 at t = 0.5.
                paint.setAlpha((int) (255 * t));
                canvas.drawBitmap(to, 0, 0, paint);
        }
        return frame;
    }

    private static void save(Bitmap bitmap, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90. The boolean that compress returns is not checked.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
