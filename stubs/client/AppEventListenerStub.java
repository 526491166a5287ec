// Stand-in for Google Mobile Ads' internal IAppEventListener stub.
package client;

public final class AppEventListenerStub {
    public static int marker;
}
