// Stand-in for Google Mobile Ads' internal mediation adapter info.
package w7;

public final class vh1 {
    public int Z;
}
