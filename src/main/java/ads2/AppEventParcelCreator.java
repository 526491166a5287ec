/*
 * Rebuilds an AppEventParcel from a Parcel. It reads the block's end position, then loops over
 * tagged fields until that position. For ids 1 to 3 it keeps the last value seen, and it skips any
 * other id.
 */
package ads2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import serial.ParcelReader;

public final class AppEventParcelCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readHeader(parcel);
      boolean enabled = false;
      IBinder listenerBinder = null;
      IBinder binder = null;

      while (parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // The cast to char keeps the low 16 bits of the header as the field id. The full header
         // is still passed on to the reader calls.
         char fieldId = (char)header;
         if (fieldId != 1) {
            if (fieldId != 2) {
               if (fieldId != 3) {
                  ParcelReader.skipField(parcel, header);
               } else {
                  binder = ParcelReader.readBinder(parcel, header);
               }
            } else {
               listenerBinder = ParcelReader.readBinder(parcel, header);
            }
         } else {
            enabled = ParcelReader.readBoolean(parcel, header);
         }
      }

      // After the loop, the reading position is checked against the block end taken from the
      // header.
      ParcelReader.checkEnd(parcel, end);
      // A field that never appeared stays false or null.
      return new AppEventParcel(enabled, listenerBinder, binder);
   }

   @Override
   public final Object[] newArray(int size) {
      return new AppEventParcel[size];
   }
}
