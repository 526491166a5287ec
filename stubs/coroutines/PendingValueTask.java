// Stand-in for kotlinx.coroutines' DeferredCoroutine.
package coroutines;

import coroutinecontext.TaskContext;

public final class PendingValueTask<T> extends BaseTask<T> implements PendingValue {
    public PendingValueTask(TaskContext context, boolean active) {
        super(context, active);
    }
}
