// Stand-in for Google Mobile Ads' internal consumer.
package adsinternal;

public interface ItemConsumer {
    void consume(Object item);
}
