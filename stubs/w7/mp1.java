// Stand-in for a Google Mobile Ads internal client utility.
package w7;

public final class mp1 {
}
