// Stand-in for RxJava's fuseable marker.
package markers;

public interface Marker {
}
