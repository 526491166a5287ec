// Stand-in for Kotlin's CoroutineContext.
package coroutinecontext;

public interface TaskContext {
}
