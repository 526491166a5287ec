// Stand-in for Kotlin's Continuation.
package coroutinecontext;

public interface Resumable {
}
