// Stand-in for Guava's directExecutor as Google Mobile Ads bundles it: runs at once.
package adsinternal;

import java.util.concurrent.Executor;

public enum InlineExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
