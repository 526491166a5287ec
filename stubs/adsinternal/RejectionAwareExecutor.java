// Stand-in for Guava's rejection-propagating executor as Google Mobile Ads bundles it.
package adsinternal;

import java.util.concurrent.Executor;

public final class RejectionAwareExecutor implements Executor {
    private final Executor executor;

    public RejectionAwareExecutor(Executor executor, PendingFuture future) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
