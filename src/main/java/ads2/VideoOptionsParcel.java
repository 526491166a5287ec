/*
 * Parcelable pair of an enabled flag and a binder. writeToParcel stores them as fields 1 and 2 in
 * one header block. CREATOR, a VideoOptionsCreator, reads those ids back into a new instance.
 */
package ads2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import serial.BaseParcelable;
import support.ParcelWriter;

public final class VideoOptionsParcel extends BaseParcelable {
   public static final Parcelable.Creator<VideoOptionsParcel> CREATOR = new VideoOptionsCreator();
   public final boolean enabled;
   public final IBinder binder;

   public VideoOptionsParcel(boolean enabled, IBinder binder) {
      this.enabled = enabled;
      this.binder = binder;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int header = ParcelWriter.beginHeader(parcel, 20293);
      ParcelWriter.writeBoolean(parcel, 1, this.enabled);
      ParcelWriter.writeBinder(parcel, 2, this.binder);
      ParcelWriter.endHeader(parcel, header);
   }
}
