// Stand-in for Google Mobile Ads' internal shown listener.
package w7;

public interface nk0 {
    void a();
}
