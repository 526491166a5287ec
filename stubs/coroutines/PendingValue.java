// Stand-in for kotlinx.coroutines' Deferred.
package coroutines;

public interface PendingValue extends TaskHandle {
}
