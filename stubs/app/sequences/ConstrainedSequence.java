// Stand-in for Kotlin's ConstrainedOnceSequence: iterated once only.
package app.sequences;

import java.util.Iterator;

public final class ConstrainedSequence implements Sequence {
    private Sequence sequence;

    public ConstrainedSequence(Sequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public synchronized Iterator iterator() {
        if (sequence == null) {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
        Iterator iterator = sequence.iterator();
        sequence = null;
        return iterator;
    }
}
