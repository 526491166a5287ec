// Stand-in for Google Mobile Ads' internal click-signal handler.
package w7;

import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import com.google.common.util.concurrent.ListenableFuture;

public abstract class te0 {
    public a_2 d;
    public Executor e;
    public ScheduledExecutorService g;

    /** Whether the handler takes this event: no pattern is known here. */
    public static boolean b(String event) {
        return false;
    }

    public abstract ListenableFuture c(String event, Object signals, Random random);

    public static final class a_2 {
        public Object a;
    }
}
