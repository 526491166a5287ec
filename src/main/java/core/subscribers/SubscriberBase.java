/*
 * Consumes a stream while holding at most one Upstream in an AtomicReference. onSubscribe keeps
 * the first subscription and calls onStart, which asks for an unbounded amount by default. request
 * forwards demand, and cancel, dispose and isDisposed all work through the shared reference.
 * onStart and request read the reference directly, so they need a subscription to be stored first.
 */
package core.subscribers;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import consumers.StreamConsumer;

import disposables.Disposable;

import errors.ErrorReporter;

import exceptions.DuplicateSubscriptionException;

import streams.Upstream;

import subscriptions.UpstreamHelper;

public abstract class SubscriberBase<T>
        implements StreamConsumer<T>,
        Disposable {

    public final AtomicReference<Upstream> upstream = new AtomicReference<>();

    public void onStart() {
        // Subclasses may override this to request fewer items, for example request(1) to receive
        // one item at a time.
        upstream.get().request(Long.MAX_VALUE);
    }

    public final void request(long n) {
        // Before onSubscribe has stored an Upstream, get returns null and this call throws
        // NullPointerException.
        upstream.get().request(n);
    }

    public final void cancel() {
        dispose();
    }

    @Override
    public final void dispose() {
        UpstreamHelper.cancel(upstream);
    }

    @Override
    public final boolean isDisposed() {
        return upstream.get() == UpstreamHelper.CANCELLED;
    }

    @Override
    public final void onSubscribe(Upstream subscription) {
        Objects.requireNonNull(subscription, "next is null");
        // compareAndSet succeeds only while the slot is null, so of two concurrent subscriptions
        // exactly one is kept.
        if (upstream.compareAndSet(null, subscription)) {
            onStart();
            return;
        }
        // Only the first subscription is kept; a later one is cancelled and reported unless already disposed.
        subscription.cancel();
        if (upstream.get() != UpstreamHelper.CANCELLED) {
            String name = getClass().getName();
            ErrorReporter.report(new DuplicateSubscriptionException("It is not allowed to subscribe with a(n) " + name
                    + " multiple times. Please create a fresh instance of " + name
                    + " and subscribe that to the target source instead."));
        }
    }
}
