// Stand-in for Google Mobile Ads' MediaContent.
package com.google.android.gms.ads;

public abstract class MediaContent {
    public abstract VideoController getVideoController();
}
