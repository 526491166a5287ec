// Stand-in for a Google Mobile Ads internal action (kind picks what it does).
package adsinternal;

public final class SharedAction {
    public SharedAction(int kind) {
    }
}
