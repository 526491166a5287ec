// Stand-in for Google Play services' AbstractSafeParcelable.
package serial;

import android.os.Parcelable;

public abstract class BaseParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
