// Stand-in for Google Mobile Ads' internal Futures: T = with timeout, W = add callback.
package w7;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class mx1 {
    public static ListenableFuture T(ListenableFuture future, long time, TimeUnit unit, ScheduledExecutorService scheduler) {
        return Futures.withTimeout(future, time, unit, scheduler);
    }

    public static void W(ListenableFuture future, final lx1 callback, Executor executor) {
        Futures.addCallback(future, new FutureCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                callback.f(result);
            }

            @Override
            public void onFailure(Throwable error) {
                callback.m(error);
            }
        }, executor);
    }
}
