// Stand-in for AndroidX savedstate's Recreator state: whether saving is allowed (started).
package app.lifecycle;

public final class ForegroundState {
    public boolean inForeground;
}
