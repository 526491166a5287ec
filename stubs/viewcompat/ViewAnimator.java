// Stand-in for AndroidX's ViewPropertyAnimatorCompat.
package viewcompat;

public final class ViewAnimator {
}
