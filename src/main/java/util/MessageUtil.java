package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

public class MessageUtil {

    /** Shows the message as a toast, a long one when {@code longer} is true. */
    public static void showMessage(Context context, String message, boolean longer) {
        Toast.makeText(context, message, longer ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** PNG bytes of the given image, or of the bitmap the view shows when there is none. */
    public static byte[] toImageBytes(ImageView view, Bitmap image) {
        Bitmap bitmap = image != null ? image : ((BitmapDrawable) view.getDrawable()).getBitmap();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
