// Stand-in for Google Mobile Ads' internal flag reader: every flag reads its default.
package u6;

public final class r_2 {
    public static final r_2 d = new r_2();
    public final a_2 c = new a_2();

    public static final class a_2 {
        public Object a(w7.xm flag) {
            return flag.a;
        }
    }
}
