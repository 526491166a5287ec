/*
 * Change hook that adapters and click listeners call after the shared selection state changes.
 */
package app.slideshow.ui;

public interface UpdateCallback<T> {
    void onChanged();
}
