// Stand-in for Google Mobile Ads' internal mediation show failure.
package w7;

public final class fp0 extends Exception {
    public fp0(String message) {
        super(message);
    }

    public fp0(Throwable cause) {
        super(cause);
    }
}
