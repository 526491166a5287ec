/*
 * Binds one bottom-sheet behavior to one target state. Running the accessibility command moves the
 * sheet to that state, and the view and arguments passed in are ignored.
 */
package ui.sheet;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Passes the stored state to behavior.setState without checking it, and always returns true.
 */
public final class BottomSheetStateClick implements AccessibilityViewCommand {

    public final BottomSheetBehavior behavior;
    public final int state;

    public BottomSheetStateClick(
            BottomSheetBehavior behavior,
            int state
    ) {
        this.behavior = behavior;
        this.state = state;
    }

    @Override
    public boolean perform(View view, CommandArguments arguments) {

        behavior.setState(state);
        // Reporting true tells the accessibility framework that the action was handled.
        return true;
    }
}
