/*
 * A sized queue that is also a Marker, adding no methods.
 */
package collections;

import markers.Marker;

public interface BoundedQueue<T> extends SizedQueue<T>, Marker {
}
