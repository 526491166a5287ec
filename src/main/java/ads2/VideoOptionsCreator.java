/*
 * Reads a VideoOptionsParcel back in the field order its writeToParcel uses. Field 1 is the
 * enabled flag, field 2 is the binder, and any other id is skipped until the header's end
 * position.
 */
package ads2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import serial.ParcelReader;

public final class VideoOptionsCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      boolean enabled = false;
      int end = ParcelReader.readHeader(parcel);
      IBinder binder = null;

      while (parcel.dataPosition() < end) {
         int header = parcel.readInt();
         char fieldId = (char)header;
         if (fieldId != 1) {
            if (fieldId != 2) {
               ParcelReader.skipField(parcel, header);
            } else {
               binder = ParcelReader.readBinder(parcel, header);
            }
         } else {
            enabled = ParcelReader.readBoolean(parcel, header);
         }
      }

      ParcelReader.checkEnd(parcel, end);
      // A missing field leaves enabled false or the binder null.
      return new VideoOptionsParcel(enabled, binder);
   }

   @Override
   public final Object[] newArray(int size) {
      return new VideoOptionsParcel[size];
   }
}
