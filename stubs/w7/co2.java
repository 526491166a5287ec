// Stand-in for ExoPlayer's CompositeMediaSource as Google Mobile Ads bundles it.
package w7;

public abstract class co2 {
    public xo2 c;
    public jm2 d;

    public abstract oo2 x(Object id, oo2 mediaPeriodId);

    public abstract void v(Object id);

    public abstract long w(Object id, long mediaTimeMs);
}
