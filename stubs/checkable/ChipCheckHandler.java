// Stand-in for Material's CheckableGroup as a chip's check listener: tracks the checked chips.
package checkable;

import java.util.HashSet;
import java.util.Set;

public final class ChipCheckHandler implements ChipCallbackHolder.ChipCallback<Object> {
    public final Tracker tracker = new Tracker();

    public static final class Tracker {
        private final Set<Object> checked = new HashSet<>();
        public boolean uncheckMode;

        /**
         * Only adds the chip; Material also unchecks the others in single selection.
         */
        public boolean check(Object chip) {
            return checked.add(chip);
        }

        public boolean uncheck(Object chip, boolean allowsEmpty) {
            return (allowsEmpty || checked.size() > 1) && checked.remove(chip);
        }

        /**
         * Empty here, so no checked-state listener is told.
         */
        public void dispatchCheckedChange() {
        }
    }
}
