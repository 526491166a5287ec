package callbacks;

/**
 * The native ads' video events, which the screens leave to the ad itself.
 */
public final class AdVideoCallbacks extends n6.r_2.a_2 {
}
