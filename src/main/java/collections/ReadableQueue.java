/*
 * A Source that can also report whether it is ready.
 */
package collections;

import sources.Source;

public interface ReadableQueue<T> extends Source<T> {
  boolean isReady();
}
