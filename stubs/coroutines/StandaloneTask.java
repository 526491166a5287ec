// Stand-in for kotlinx.coroutines' StandaloneCoroutine.
package coroutines;

import coroutinecontext.TaskContext;

public final class StandaloneTask extends BaseTask<results.NoValue> {
    public StandaloneTask(TaskContext context, boolean active) {
        super(context, active);
    }
}
