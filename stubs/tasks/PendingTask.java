// Stand-in for Google Play services' Task.
package tasks;

public interface PendingTask {
    Object getResult();
}
