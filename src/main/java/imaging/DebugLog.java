package imaging;

import android.util.Log;

/** Debug lines of the crop screen. */
public final class DebugLog {
    public static void log(String message) {
        Log.d("CropPicFiles", message);
    }
}
