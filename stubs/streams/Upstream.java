// Stand-in for Reactive Streams' Subscription.
package streams;

public interface Upstream {
    void request(long n);

    void cancel();
}
