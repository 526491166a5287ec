// Stand-in for Google Mobile Ads' internal recorded event.
package w7;

public final class m21 {
    public m21(long timeMillis, String value, String event, int kind) {
    }
}
