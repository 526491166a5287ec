// Stand-in for AndroidX's arch DefaultTaskExecutor.
package task.executor;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DefaultExecutor {
    private final ExecutorService diskIO = Executors.newFixedThreadPool(4);
    /**
     * A plain handler made at once, where AndroidX makes an async one on first post.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void executeInBackground(Runnable runnable) {
        diskIO.execute(runnable);
    }

    public void postToMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
