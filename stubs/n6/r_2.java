// Stand-in for Google Mobile Ads' VideoController: a = hasVideoContent, b = setVideoLifecycleCallbacks.
package n6;

public abstract class r_2 {
    public abstract boolean a();

    public abstract void b(a_2 callbacks);

    /** VideoLifecycleCallbacks */
    public abstract static class a_2 {
    }
}
