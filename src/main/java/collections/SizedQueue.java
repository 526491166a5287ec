/*
 * A Queue that also reports how many elements it holds.
 */
package collections;

public interface SizedQueue<T> extends Queue<T> {
  int size();
}
