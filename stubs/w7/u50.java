// Stand-in for a Google Mobile Ads internal holder of the client utility.
package w7;

public final class u50 {
    public static mp1 b;
}
