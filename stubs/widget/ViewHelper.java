// Stand-in for Material's ViewUtils (its window-insets listener).
package widget;

public final class ViewHelper {
    public interface Listener {
    }
}
