package common;

/** The app's name, as read by the frame editor's save. */
public final class AppConstants {
    public static String appName = "Birthday Video Maker";
}
