/*
 * Carries an enabled flag and two binders across a Parcel for app events. The constructor turns
 * the first binder into an AppEventListener and keeps the second binder raw. writeToParcel writes
 * fields 1 to 3 inside one header block. AppEventParcelCreator reads those same ids back and calls
 * this constructor again.
 */
package ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import client.AppEventListener;
import client.AppEventListenerProxy;
import client.AppEventListenerStub;
import serial.BaseParcelable;
import support.ParcelWriter;

@Deprecated
public final class AppEventParcel extends BaseParcelable {

    public static final Parcelable.Creator<AppEventParcel> CREATOR = new AppEventParcelCreator();

    public final boolean enabled;
    public final AppEventListener appEventListener;
    public final IBinder binder;

    public AppEventParcel(boolean enabled, IBinder iBinder, IBinder iBinder2) {
        AppEventListener appEventListener;
        this.enabled = enabled;
        if (iBinder != null) {
            int stubMarker = AppEventListenerStub.marker;
            // Use the local listener when the binder lives in this process, otherwise wrap it in a proxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener");
            appEventListener = queryLocalInterface instanceof AppEventListener
                    ? (AppEventListener) queryLocalInterface
                    : new AppEventListenerProxy(iBinder);
        } else {
            // A null first binder leaves the listener null, and writeToParcel then writes field 2
            // as a null binder.
            appEventListener = null;
        }
        this.appEventListener = appEventListener;
        this.binder = iBinder2;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // beginHeader's result must be passed to endHeader after the last field. The ids 1, 2 and
        // 3 must match the ones AppEventParcelCreator checks.
        int header = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeBoolean(parcel, 1, this.enabled);
        AppEventListener listener = this.appEventListener;
        // The listener is written as its binder so the reading side can rebuild a local listener
        // or a proxy through the constructor.
        ParcelWriter.writeBinder(parcel, 2, listener == null ? null : listener.asBinder());
        ParcelWriter.writeBinder(parcel, 3, this.binder);
        ParcelWriter.endHeader(parcel, header);
    }
}
