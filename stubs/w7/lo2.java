// Stand-in for ExoPlayer's MediaLoadData as Google Mobile Ads bundles it (c, d: media start and end times).
package w7;

public final class lo2 {
    public final int a;
    public final int b;
    public final long c;
    public final long d;

    public lo2(int a, int b, long c, long d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
