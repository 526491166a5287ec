/*
 * Produces square images and backgrounds: a blurred background with an overlay fitted into its
 * top-left 480 by 480 square, an image decoded and turned upright from its EXIF orientation, and a
 * 480 by 480 centre crop. blurBackground runs a radius-25 stack blur over the RGB channels. It
 * first blurs along rows into three channel arrays, then down columns back into the pixel array,
 * and only then draws the overlay. The methods share no state.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.util.Log;

import java.io.IOException;
import java.lang.reflect.Array;

public final class ImageUtils {

    public static Bitmap blurBackground(Bitmap bitmapOverlay, Bitmap background) {
        // Works on a mutable copy, so the caller's background bitmap is left unchanged.
        Bitmap blurred = background.copy(background.getConfig(), true);
        int width = blurred.getWidth();
        int height = blurred.getHeight();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        blurred.getPixels(pixels, 0, width, 0, 0, width, height);
        int maxX = width - 1;
        int maxY = height - 1;
        int[] reds = new int[pixelCount];
        int[] greens = new int[pixelCount];
        int[] blues = new int[pixelCount];
        int[] offsets = new int[Math.max(width, height)];

        // Stack blur with radius 25: stack of 51 entries, sums divided by 26 * 26
        int[] divide = new int[173056];
        for (int i = 0; i < 173056; i++) {
            divide[i] = i / 676;
        }

        // A ring of 51 RGB entries holding the pixels currently inside the window; stackPointer
        // marks the centre entry.
        int[][] stack = (int[][]) Array.newInstance(int.class, 51, 3);

        // Horizontal pass
        int index = 0;
        int rowStart = 0;
        for (int y = 0; y < height; y++) {
            int sumR = 0;
            int sumG = 0;
            int sumB = 0;
            int outR = 0;
            int outG = 0;
            int outB = 0;
            int inR = 0;
            int inG = 0;
            int inB = 0;
            // Seeds the window for the row's first pixel. Positions outside the row repeat the
            // nearest edge pixel; the left half and the centre go into the out sums, and the right
            // half into the in sums.
            for (int k = -25; k <= 25; k++) {
                int pixel = pixels[Math.min(maxX, Math.max(k, 0)) + index];
                int[] entry = stack[k + 25];
                entry[0] = (pixel & 0xff0000) >> 16;
                entry[1] = (pixel & 0xff00) >> 8;
                entry[2] = pixel & 0xff;
                int weight = 26 - Math.abs(k);
                sumR = entry[0] * weight + sumR;
                sumG = entry[1] * weight + sumG;
                sumB = entry[2] * weight + sumB;
                if (k > 0) {
                    inR += entry[0];
                    inG += entry[1];
                    inB += entry[2];
                } else {
                    outR += entry[0];
                    outG += entry[1];
                    outB += entry[2];
                }
            }
            int stackPointer = 25;
            for (int x = 0; x < width; x++) {
                reds[index] = divide[sumR];
                greens[index] = divide[sumG];
                blues[index] = divide[sumB];
                sumR -= outR;
                sumG -= outG;
                sumB -= outB;
                // The slot 25 behind the centre holds the oldest pixel. It leaves the out sums and
                // its slot is reused for the pixel entering on the right.
                int[] entry = stack[(stackPointer - 25 + 51) % 51];
                outR -= entry[0];
                outG -= entry[1];
                outB -= entry[2];
                if (y == 0) {
                    // The entering column is the same for every row, so it is computed once on row
                    // 0 and clamped to the last column.
                    offsets[x] = Math.min(x + 25 + 1, maxX);
                }
                int pixel = pixels[rowStart + offsets[x]];
                entry[0] = (pixel & 0xff0000) >> 16;
                entry[1] = (pixel & 0xff00) >> 8;
                entry[2] = pixel & 0xff;
                inR += entry[0];
                inG += entry[1];
                inB += entry[2];
                sumR += inR;
                sumG += inG;
                sumB += inB;
                stackPointer++;
                stackPointer %= 51;
                // After advancing, the new centre moves from the in sums to the out sums, which
                // keeps the triangular weights in step.
                int[] next = stack[stackPointer % 51];
                outR += next[0];
                outG += next[1];
                outB += next[2];
                inR -= next[0];
                inG -= next[1];
                inB -= next[2];
                index++;
            }
            rowStart += width;
        }

        // Vertical pass
        for (int x = 0; x < width; x++) {
            // Starts 25 rows above the top; max(0, rowOffset) repeats row 0 for those positions.
            int rowOffset = -25 * width;
            int sumR = 0;
            int sumG = 0;
            int sumB = 0;
            int outR = 0;
            int outG = 0;
            int outB = 0;
            int inR = 0;
            int inG = 0;
            int inB = 0;
            for (int k = -25; k <= 25; k++) {
                int position = Math.max(0, rowOffset) + x;
                int[] entry = stack[k + 25];
                entry[0] = reds[position];
                entry[1] = greens[position];
                entry[2] = blues[position];
                int weight = 26 - Math.abs(k);
                sumR = reds[position] * weight + sumR;
                sumG = greens[position] * weight + sumG;
                sumB = blues[position] * weight + sumB;
                if (k > 0) {
                    inR += entry[0];
                    inG += entry[1];
                    inB += entry[2];
                } else {
                    outR += entry[0];
                    outG += entry[1];
                    outB += entry[2];
                }
                // Stops advancing at the last row, so images shorter than 26 rows repeat their
                // bottom row.
                if (k < maxY) {
                    rowOffset += width;
                }
            }
            int position = x;
            int stackPointer = 25;
            for (int y = 0; y < height; y++) {
                // The mask keeps the original alpha byte and replaces only red, green and blue.
                pixels[position] = pixels[position] & ~0xffffff | divide[sumR] << 16 | divide[sumG] << 8 | divide[sumB];
                sumR -= outR;
                sumG -= outG;
                sumB -= outB;
                int[] entry = stack[(stackPointer - 25 + 51) % 51];
                outR -= entry[0];
                outG -= entry[1];
                outB -= entry[2];
                if (x == 0) {
                    // offsets is reused for rows here because the horizontal pass is finished; its
                    // size, max(width, height), fits both uses.
                    offsets[y] = Math.min(y + 26, maxY) * width;
                }
                int source = offsets[y] + x;
                entry[0] = reds[source];
                entry[1] = greens[source];
                entry[2] = blues[source];
                inR += entry[0];
                inG += entry[1];
                inB += entry[2];
                sumR += inR;
                sumG += inG;
                sumB += inB;
                stackPointer++;
                stackPointer %= 51;
                int[] next = stack[stackPointer];
                outR += next[0];
                outG += next[1];
                outB += next[2];
                inR -= next[0];
                inG -= next[1];
                inB -= next[2];
                position += width;
            }
        }
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        Canvas canvas = new Canvas(blurred);
        Paint paint = new Paint();
        Rect destRect = new Rect(0, 0, 480, 480);
        Bitmap scaledOverlay = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
        float overlayWidth = (float) bitmapOverlay.getWidth();
        float overlayHeight = (float) bitmapOverlay.getHeight();
        Canvas overlayCanvas = new Canvas(scaledOverlay);
        // Fits the overlay inside 480 x 480 while keeping its aspect ratio, by width first and by
        // height if the result is too tall. Example: 960 x 1280 gives scale 0.5, height 640 and
        // translateY -80, so scale becomes 0.375, width 360 and translateX 60.
        float scale = ((float) 480) / overlayWidth;
        float heightScale = ((float) 480) / overlayHeight;
        float translateY = (((float) 480) - (overlayHeight * scale)) / 2.0f;
        float translateX;
        if (translateY < 0.0f) {
            translateX = (((float) 480) - (overlayWidth * heightScale)) / 2.0f;
            scale = heightScale;
            translateY = 0.0f;
        } else {
            translateX = 0.0f;
        }
        Matrix matrix = new Matrix();
        matrix.postTranslate(translateX * 1.0f, 0.0f + translateY);
        Log.d("translation", "xTranslation :" + String.valueOf(translateX) + " yTranslation :" + String.valueOf(translateY));
        // Because preScale comes after postTranslate, points are scaled first and then shifted.
        matrix.preScale(scale, scale);
        Paint overlayPaint = new Paint();
        overlayPaint.setFilterBitmap(true);
        overlayCanvas.drawBitmap(bitmapOverlay, matrix, overlayPaint);
        // Only the top-left 480 x 480 area changes, and the transparent margins of the fitted
        // overlay let the blur show through.
        canvas.drawBitmap(scaledOverlay, 0.0f, 0.0f, paint);
        // Semi-transparent white (0x88FFFFFF)
        paint.setColor(-1996488705);
        paint.setStrokeWidth(120.0f);
        paint.setTextSize(120.0f);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        return blurred;
    }

    public static Bitmap decodeRotatedBitmap(String str) {
        Bitmap decodeFile;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills options.outWidth and outHeight, which set the size of the
        // rotated copy below.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(str, options);
        decodeFile = BitmapFactory.decodeFile(str, new BitmapFactory.Options());
        try {
            ExifInterface exif = new ExifInterface(str);
            String prop = exif.getAttribute("Orientation");
            // EXIF orientations 3, 6 and 8 map to 180, 90 and 270 degrees. Any other value,
            // including a missing tag read as 1, leaves the image unrotated.
            int orientation = prop != null ? Integer.parseInt(prop) : 1;

            int rotationAngle = 0;
            if (orientation == 8) {
                rotationAngle = 270;
            } else if (orientation == 3) {
                rotationAngle = 180;
            } else if (orientation == 6) {
                rotationAngle = 90;
            }
            Matrix matrix = new Matrix();
            matrix.setRotate(rotationAngle, (float) decodeFile.getWidth() / 2, (float) decodeFile.getHeight() / 2);
            decodeFile = Bitmap.createBitmap(decodeFile, 0, 0, options.outWidth, options.outHeight, matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
            // If the EXIF data cannot be read, the method returns null even though the image
            // itself was decoded.
            decodeFile = null;
        }
        return decodeFile;
    }

    public static Bitmap cropToSquare(Bitmap bitmap) {
        int sWidth = bitmap.getWidth();
        int sHeight = bitmap.getHeight();
        // The same instance is returned in this case, so callers cannot assume they get a new
        // bitmap.
        if (sWidth == 480 && sHeight == 480) {
            return bitmap;
        }
        float scaleHorizontally = ((float) 480) / ((float) sWidth);
        float scaleVertically = ((float) 480) / ((float) sHeight);
        // The larger factor makes the image cover the whole square, and the overflow is split
        // evenly between the sides. Example: 960 x 640 gives factors 0.5 and 0.75, so the image is
        // drawn at 720 x 480 from left -120, trimming 120 px on each side.
        float scale = Math.max(scaleHorizontally, scaleVertically);

        float scaledWidth = scale * sWidth;
        float scaledHeight = scale * sHeight;
        float left = (480 - scaledWidth) / 2;
        float top = (480 - scaledHeight) / 2;
        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);
        Bitmap dstBm = Bitmap.createBitmap(480, 480, bitmap.getConfig());

        Canvas canvas = new Canvas(dstBm);
        canvas.drawBitmap(bitmap, null, targetRect, null);
        return dstBm;
    }

}
