// Stand-in for Google Mobile Ads' internal number flag.
package w7;

public final class ym extends xm {
    public ym(int defaultValue) {
        super(defaultValue);
    }
}
