// Stand-in for Kotlin's EmptyCoroutineContext.
package coroutinecontext;

public enum EmptyTaskContext implements TaskContext {
    INSTANCE
}
