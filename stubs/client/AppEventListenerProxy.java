// Stand-in for Google Mobile Ads' internal IAppEventListener proxy.
package client;

import android.os.IBinder;

public final class AppEventListenerProxy implements AppEventListener {
    private final IBinder binder;

    public AppEventListenerProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
