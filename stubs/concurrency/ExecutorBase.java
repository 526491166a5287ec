// Stand-in for AndroidX's arch TaskExecutor.
package concurrency;

public abstract class ExecutorBase {
}
