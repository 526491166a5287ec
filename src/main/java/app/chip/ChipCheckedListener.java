/*
 * Keeps a chip's group check tracking in step with the chip's own checked state, then forwards the
 * change to any listener registered on the chip. The tracker is updated before the forwarded
 * listener runs, so that listener sees the group state already changed. Both steps are looked up
 * on each call through ChipCallbackHolder.
 */
package app.chip;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

import checkable.ChipCallbackHolder;
import checkable.ChipCheckHandler;

public final class ChipCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Chip chip;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ChipCallbackHolder.ChipCallback<Chip> chipCallback = ChipCallbackHolder.callbackOf(this.chip);
        if (chipCallback != null) {
            ChipCheckHandler chipCheckHandler = (ChipCheckHandler) (Object) chipCallback;
            if (isChecked) {
                // A change event is dispatched only when check or uncheck returns true; a false
                // result updates nothing further and sends no event.
                if (chipCheckHandler.tracker.check(this.chip)) {
                    chipCheckHandler.tracker.dispatchCheckedChange();
                }
            } else if (chipCheckHandler.tracker.uncheck(this.chip, chipCheckHandler.tracker.uncheckMode)) {
                chipCheckHandler.tracker.dispatchCheckedChange();
            }
        }
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = ChipCallbackHolder.listenerOf(this.chip);
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
        }
    }

    public ChipCheckedListener(Chip chip) {
        this.chip = chip;
    }
}
