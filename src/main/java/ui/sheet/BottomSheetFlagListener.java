/*
 * Holds a BottomSheetBehavior and a boolean flag for use as a ViewHelper.Listener. Both values are
 * fixed at construction.
 */
package ui.sheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import widget.ViewHelper;

public final class BottomSheetFlagListener implements ViewHelper.Listener {

    public final BottomSheetBehavior behavior;
    public final boolean enabled;

    public BottomSheetFlagListener(
            BottomSheetBehavior behavior,
            boolean enabled
    ) {
        this.behavior = behavior;
        this.enabled  = enabled;
    }
}
