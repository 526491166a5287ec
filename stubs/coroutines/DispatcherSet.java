// Stand-in for kotlinx.coroutines' Dispatchers.
package coroutines;

public final class DispatcherSet {
    public static final DispatcherSet instance = new DispatcherSet();
}
