// Stand-in for Google Mobile Ads' internal callback handing a click-signal outcome on.
package w7;

public final class se0 implements lx1 {
    private final ul1 callback;
    private final String event;

    public se0(te0 handler, ul1 callback, String event) {
        this.callback = callback;
        this.event = event;
    }

    @Override
    public void f(Object result) {
        callback.a(event, (String) result);
    }

    @Override
    public void m(Throwable error) {
        callback.a(event, null);
    }
}
