// Stand-in for kotlinx.coroutines' DispatchedContinuation.
package dispatch;

public interface DispatchedResumable extends coroutinecontext.Resumable {
}
