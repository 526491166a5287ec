// Stand-in for the Chip listener fields of a newer Material, which the served Material 1.6 keeps private: none is set.
package checkable;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

public final class ChipCallbackHolder {
    public interface ChipCallback<T> {
    }

    public static ChipCallback<Chip> callbackOf(Chip chip) {
        return null;
    }

    public static CompoundButton.OnCheckedChangeListener listenerOf(Chip chip) {
        return null;
    }
}
