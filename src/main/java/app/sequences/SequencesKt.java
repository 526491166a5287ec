/*
 * Drains the sequence's iterator into a new ArrayList in iteration order, then returns that list
 * wrapped by CollectionsBase.toReadOnlyList.
 */
package app.sequences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SequencesKt extends SequenceBase {
    public static final List toList(Sequence sequence) {
        ArrayList arrayList = new ArrayList();
        Iterator it = sequence.iterator();
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return collections.CollectionsBase.toReadOnlyList(arrayList);
    }
}
