// Stand-in for Google Mobile Ads' internal flag registry.
package w7;

public final class hn {
    public static final xm l1 = new xm(false);
    public static final xm x5 = new xm(false);
    public static final xm Q8 = new xm(false);
    public static final ym X8 = new ym(0);
}
