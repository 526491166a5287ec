// Stand-in for Google Play services' SafeParcelWriter.
package support;

import android.os.IBinder;
import android.os.Parcel;

public final class ParcelWriter {
    /** Writes the object header; returns where its body starts. */
    public static int beginHeader(Parcel parcel, int id) {
        // The caller picks the id, where SafeParcelWriter's object header always uses its own
        // fixed id.
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void endHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        parcel.writeInt(0x40000 | id);
        parcel.writeInt(value ? 1 : 0);
    }

    public static void writeBinder(Parcel parcel, int id, IBinder binder) {
        if (binder != null) {
            int start = beginHeader(parcel, id);
            parcel.writeStrongBinder(binder);
            endHeader(parcel, start);
        }
    }
}
