// Stand-in for Google Mobile Ads' FullScreenContentCallback: c = dismissed, d = failed to show, e = showed.
package b2;

public abstract class i_2 {
    public void c() {
    }

    public void d() {
    }

    public void e() {
    }
}
