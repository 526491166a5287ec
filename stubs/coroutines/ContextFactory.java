// Stand-in for kotlinx.coroutines' newCoroutineContext.
package coroutines;

import coroutinecontext.TaskContext;

public final class ContextFactory {
    /**
     * Ignores the scope, whose context kotlinx would merge in.
     */
    public static TaskContext create(TaskScope scope, TaskContext context) {
        return context;
    }
}
