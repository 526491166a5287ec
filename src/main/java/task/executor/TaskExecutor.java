/*
 * Gives lazy, process-wide access to one executor instance. Main-thread checks and background work
 * go to a swappable delegate, which starts as the default one. The static mainThreadExecutor looks
 * up the singleton and its current delegate on every execute call.
 */
package task.executor;

import concurrency.ExecutorBase;

import java.util.concurrent.Executor;

public final class TaskExecutor extends ExecutorBase {

    public volatile static TaskExecutor instance;
    public final static Executor mainThreadExecutor = new Executor() {

        @Override
        public void execute(Runnable command) {
            TaskExecutor.getInstance().delegate.postToMainThread(command);
        }
    };
    public DefaultExecutor delegate;
    public DefaultExecutor defaultDelegate;

    public TaskExecutor() {

        defaultDelegate = new DefaultExecutor();
        delegate        = defaultDelegate;
    }

    public static TaskExecutor getInstance() {

        // Fast path without locking; the volatile field ensures a fully constructed instance is
        // seen.
        if (instance != null) {
            return instance;
        }
        synchronized (TaskExecutor.class) {
            // The second check inside the lock stops two threads from each creating an instance.
            if (instance == null) {
                instance = new TaskExecutor();
            }
        }
        return instance;
    }

    public boolean isMainThread() {
        return delegate.isMainThread();
    }

    public void executeInBackground(Runnable runnable) {
        delegate.executeInBackground(runnable);
    }
}
