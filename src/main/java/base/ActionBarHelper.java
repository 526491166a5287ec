/*
 * Wraps one action bar. Each setter or getter is reached under two names, and the second name only
 * forwards to the first. The title, showing the bar and the two display flags all go straight to
 * the wrapped bar.
 */
package base;

import androidx.appcompat.app.ActionBar;

/** The names the screens use for their action bar. */
public class ActionBarHelper {
    private final ActionBar actionBar;

    public ActionBarHelper(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setTitle(CharSequence title) {
        actionBar.setTitle(title);
    }

    public void setActionBarTitle(CharSequence title) {
        setTitle(title);
    }

    public CharSequence getTitle() {
        return actionBar.getTitle();
    }

    public CharSequence getActionBarTitle() {
        return getTitle();
    }

    /**
     * Only shows the bar; it sets no titles or flags.
     */
    public void setDefaults() {
        actionBar.show();
    }

    public void enableActionBar() {
        setDefaults();
    }

    /**
     * Despite its name, this turns the title's visibility on or off. setDisplayShowTitle leads
     * here too.
     */
    public void setHomeAsUp(boolean show) {
        actionBar.setDisplayShowTitleEnabled(show);
    }

    public void setDisplayShowTitle(boolean show) {
        setHomeAsUp(show);
    }

    /**
     * This switches the up arrow on the home button, as does setDisplayHomeAsUp.
     */
    public void setHomeButtonEnabled(boolean enabled) {
        actionBar.setDisplayHomeAsUpEnabled(enabled);
    }

    public void setDisplayHomeAsUp(boolean enabled) {
        setHomeButtonEnabled(enabled);
    }
}
