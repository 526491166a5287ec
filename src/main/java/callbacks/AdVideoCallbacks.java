package callbacks;

import com.google.android.gms.ads.VideoController;

/**
 * The native ads' video events, which the screens leave to the ad itself.
 */
public final class AdVideoCallbacks extends VideoController.VideoLifecycleCallbacks {
}
