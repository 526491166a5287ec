/*
 * Holds native-ad request settings in final fields. The constructor copies each public Builder
 * field into this object, so later edits to the builder do not change an AdOptions already built.
 * Only the videoOptions reference is copied, not the object it points to.
 */
package ads2;

import content.NativeAdOptions;

@Deprecated
public final class AdOptions {
    public final boolean requestMultipleImages;
    public final int imageAspectRatio;
    public final int adChoicesPlacement;
    public final boolean startVideoMuted;
    public final int mediaAspectRatio;
    public final NativeAdOptions videoOptions;
    public final boolean customControls;

    public AdOptions(Builder builder) {
        this.requestMultipleImages = builder.requestMultipleImages;
        this.imageAspectRatio      = builder.imageAspectRatio;
        this.adChoicesPlacement    = builder.adChoicesPlacement;
        this.startVideoMuted       = builder.startVideoMuted;
        this.mediaAspectRatio      = builder.mediaAspectRatio;
        this.videoOptions          = builder.videoOptions;
        this.customControls        = builder.customControls;
    }

    /**
     * Callers set these public fields directly before passing the builder to the AdOptions
     * constructor. imageAspectRatio starts at -1, mediaAspectRatio at 1, and videoOptions stays
     * null unless assigned.
     */
    public static final class Builder {
        public boolean requestMultipleImages = false;
        public int imageAspectRatio     = -1;
        public int adChoicesPlacement   = 0;
        public boolean startVideoMuted  = false;
        public int mediaAspectRatio     = 1;
        public NativeAdOptions videoOptions;
        public boolean customControls   = false;
    }
}
