// Stand-in for Google Mobile Ads' internal video options parcel.
package u6;

public final class q3_2 {
    public q3_2(com.google.android.gms.ads.VideoOptions options) {
    }
}
