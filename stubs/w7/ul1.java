// Stand-in for Google Mobile Ads' internal event callback.
package w7;

public interface ul1 {
    void a(String event, String result);
}
