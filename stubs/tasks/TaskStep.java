// Stand-in for Google Play services' Continuation.
package tasks;

public interface TaskStep {
    Object then(PendingTask task);
}
