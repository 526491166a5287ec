// Stand-in for Google Mobile Ads' NativeAd (never made: the stand-in has no ad) and its load listener c_2.
package c7;

public abstract class b_2 {
    /** destroy */
    public abstract void a();

    public abstract String b();

    public abstract String c();

    public abstract String d();

    public abstract String e();

    public abstract u6.x2_2 f();

    public abstract String g();

    public abstract Double i();

    public abstract String j();

    public interface c_2 {
        void a(b_2 nativeAd);
    }
}
