// Stand-in for Kotlin's Sequence.
package app.sequences;

import java.util.Iterator;

public interface Sequence {
    Iterator iterator();
}
