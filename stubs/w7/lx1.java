// Stand-in for Google Mobile Ads' internal future callback: f = success, m = failure.
package w7;

public interface lx1 {
    void f(Object result);

    void m(Throwable error);
}
