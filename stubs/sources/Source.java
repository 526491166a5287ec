// Stand-in for RxJava's source of values.
package sources;

public interface Source<T> {
}
