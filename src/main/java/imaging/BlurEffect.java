package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Puts a blurred copy of {@link #bitmap} into an ImageView: a box blur of {@link #radius} pixels
 * (1 to 25), run twice, on a copy at most 400 pixels wide or high, which the ImageView scales up.
 */
public final class BlurEffect {
    public Bitmap bitmap;
    public float radius = 10.0f;
    public boolean enabled;
    private final Context context;

    public BlurEffect(Context context) {
        this.context = context;
    }

    /** Shows the blurred copy, or the plain picture when not enabled; does nothing without a picture. */
    public void into(ImageView view) {
        if (bitmap == null) return;
        Bitmap out = bitmap;
        if (enabled) {
            float scale = Math.min(1.0f, 400.0f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            out = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true).copy(Bitmap.Config.ARGB_8888, true);
            int r = Math.max(1, Math.min(25, Math.round(radius)));
            int w = out.getWidth(), h = out.getHeight();
            int[] pixels = new int[w * h];
            out.getPixels(pixels, 0, w, 0, 0, w, h);
            for (int pass = 0; pass < 2; pass++) {
                boxBlur(pixels, w, h, r, 1, w);
                boxBlur(pixels, h, w, r, w, 1);
            }
            out.setPixels(pixels, 0, w, 0, 0, w, h);
        }
        view.setImageDrawable(new BitmapDrawable(context.getResources(), out));
    }

    /**
     * Averages each pixel with the r pixels on either side along one direction: lines of length n
     * whose pixels are step apart, count lines starting lineStep apart. Edges repeat the end pixel.
     */
    private static void boxBlur(int[] pixels, int n, int count, int r, int step, int lineStep) {
        int[] line = new int[n];
        int size = 2 * r + 1;
        for (int l = 0; l < count; l++) {
            int start = l * lineStep;
            for (int i = 0; i < n; i++) line[i] = pixels[start + i * step];
            int a = 0, red = 0, green = 0, blue = 0;
            for (int i = -r; i <= r; i++) {
                int c = line[Math.min(n - 1, Math.max(0, i))];
                a += c >>> 24; red += (c >> 16) & 0xff; green += (c >> 8) & 0xff; blue += c & 0xff;
            }
            for (int i = 0; i < n; i++) {
                pixels[start + i * step] = (a / size) << 24 | (red / size) << 16 | (green / size) << 8 | blue / size;
                int in = line[Math.min(n - 1, i + r + 1)], out = line[Math.max(0, i - r)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                green += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                blue += (in & 0xff) - (out & 0xff);
            }
        }
    }
}
