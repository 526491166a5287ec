// Stand-in for Kotlin's CollectionsKt (optimizeReadOnlyList).
package collections;

import java.util.Collections;
import java.util.List;

public class CollectionsBase {
    /**
     * Always wraps; Kotlin returns longer lists unwrapped.
     */
    public static List toReadOnlyList(List list) {
        return Collections.unmodifiableList(list);
    }
}
