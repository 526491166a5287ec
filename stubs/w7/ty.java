// Stand-in for Google Mobile Ads' internal mediation adapter.
package w7;

public interface ty {
    boolean l0(u7.b_2 context);

    boolean Y1(u7.b_2 context);

    boolean r0(u7.b_2 context);
}
