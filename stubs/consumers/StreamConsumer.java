// Stand-in for RxJava's FlowableSubscriber.
package consumers;

public interface StreamConsumer<T> {
    void onSubscribe(streams.Upstream upstream);
}
