// Stand-in for Google Mobile Ads' NativeAdOptions and its Builder (a_2, d = video options).
package c7;

public final class c_2 {
    public static final class a_2 {
        public n6.s d;

        public c_2 a() {
            return new c_2();
        }
    }
}
