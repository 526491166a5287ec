package data;

import android.app.Activity;
import android.graphics.Bitmap;

/** The entry dialog's photo state: a picked image, when there is one, replaces the default photo. */
public class DefaultPhoto {
    public static Activity activity;
    public static Boolean photoChanged = false;
    public static Bitmap image;
}
