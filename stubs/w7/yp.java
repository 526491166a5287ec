// Stand-in for Google Mobile Ads' internal native ad options parcel.
package w7;

public final class yp {
    public yp(int version, boolean a, int b, boolean c, int d, u6.q3_2 video, boolean e, int f, int g, boolean h, int i) {
    }
}
