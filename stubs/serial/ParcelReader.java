// Stand-in for Google Play services' SafeParcelReader.
package serial;

import android.os.IBinder;
import android.os.Parcel;

public final class ParcelReader {
    private static int size(Parcel parcel, int header) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? header >>> 16 : parcel.readInt();
    }

    /** Reads the object header; returns where the object ends. */
    public static int readHeader(Parcel parcel) {
        // Accepts any header id, where SafeParcelReader throws unless the header carries the
        // object-header id.
        int size = size(parcel, parcel.readInt());
        return parcel.dataPosition() + size;
    }

    public static void skipField(Parcel parcel, int header) {
        int size = size(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        // The size is read but, unlike SafeParcelReader, not checked to be 4.
        size(parcel, header);
        return parcel.readInt() != 0;
    }

    public static IBinder readBinder(Parcel parcel, int header) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        IBinder binder = parcel.readStrongBinder();
        parcel.setDataPosition(start + size);
        return binder;
    }

    public static void checkEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalStateException("Overread allowed size end=" + end);
        }
    }
}
