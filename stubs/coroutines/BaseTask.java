// Stand-in for kotlinx.coroutines' AbstractCoroutine: start runs the block at once on the caller's thread.
package coroutines;

import coroutinecontext.TaskContext;
import functions.SuspendBlock;

public class BaseTask<T> implements TaskHandle {
    public final TaskContext context;
    public Object result;

    public BaseTask(TaskContext context, boolean active) {
        this.context = context;
    }

    public void start(int mode, Object receiver, SuspendBlock block) {
        result = block.invoke(receiver);
    }
}
