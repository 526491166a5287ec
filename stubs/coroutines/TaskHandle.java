// Stand-in for kotlinx.coroutines' Job.
package coroutines;

public interface TaskHandle {
}
