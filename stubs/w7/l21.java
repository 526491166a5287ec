// Stand-in for Google Mobile Ads' internal event recorder.
package w7;

public interface l21 {
    void c(m21 record);
}
