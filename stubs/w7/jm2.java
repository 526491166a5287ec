// Stand-in for ExoPlayer's DrmSessionEventListener.EventDispatcher as Google Mobile Ads bundles it.
package w7;

public final class jm2 {
    public final oo2 a;
    public final Object b;

    public jm2(Object listeners, oo2 mediaPeriodId) {
        this.b = listeners;
        this.a = mediaPeriodId;
    }
}
