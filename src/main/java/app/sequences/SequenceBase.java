package app.sequences;

import checks.ParamChecks;

import java.util.Iterator;

public class SequenceBase extends collections.CollectionsBase {
    public static final Sequence asSequence(Iterator iterator) {
        // A null iterator fails here, reported under the parameter name "<this>", before any
        // wrapping.
        ParamChecks.checkParameterNotNull(iterator, "<this>");
        Sequence sequence = new IteratorSequence(iterator);
        // Wrap only once so the sequence can be iterated a single time
        return !(sequence instanceof ConstrainedSequence) ? new ConstrainedSequence(sequence) : sequence;
    }
}
