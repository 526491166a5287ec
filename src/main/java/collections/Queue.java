/*
 * Minimal queue contract: emptiness test, add, take head, clear.
 */
package collections;

public interface Queue<T> {
  boolean isEmpty();

  boolean offer(T value);

  T poll();

  void clear();
}
