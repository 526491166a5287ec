// Stand-in for RxJava's SubscriptionHelper.
package subscriptions;

import java.util.concurrent.atomic.AtomicReference;
import streams.Upstream;

public final class UpstreamHelper {
    public static final Upstream CANCELLED = new Upstream() {
        @Override
        public void request(long n) {
        }

        @Override
        public void cancel() {
        }
    };

    /**
     * Returns void, unlike RxJava's, which reports whether this call did the cancelling.
     */
    public static void cancel(AtomicReference<Upstream> ref) {
        Upstream current = ref.getAndSet(CANCELLED);
        if (current != null && current != CANCELLED) {
            current.cancel();
        }
    }
}
