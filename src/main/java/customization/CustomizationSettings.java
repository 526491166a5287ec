/*
 * Carries the quote pager's settings between screens as a Parcelable. The parcel constructor reads
 * back in exactly the order writeToParcel writes, three ints and then the three booleans as 0 or 1
 * ints, so adding or reordering a field means changing both.
 */
package customization;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The quote pager's display settings that CustomizeActivity edits: each choice is stored 1-based
 * (its spinner position + 1), the switches as booleans.
 */
public class CustomizationSettings implements Parcelable {

    /**
     * 1 is the first spinner position, given the +1 storage.
     */
    public int animationType = 1;
    public int orientation = 1;
    public int rtl = 1;
    public boolean interactiveAnimation;
    public boolean autoVisibility;
    public boolean fadeOnIdle;

    public CustomizationSettings() {
    }

    protected CustomizationSettings(Parcel in) {
        animationType = in.readInt();
        orientation = in.readInt();
        rtl = in.readInt();
        // Any non-zero int reads as true.
        interactiveAnimation = in.readInt() != 0;
        autoVisibility = in.readInt() != 0;
        fadeOnIdle = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(animationType);
        dest.writeInt(orientation);
        dest.writeInt(rtl);
        dest.writeInt(interactiveAnimation ? 1 : 0);
        dest.writeInt(autoVisibility ? 1 : 0);
        dest.writeInt(fadeOnIdle ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    /**
     * Android's unparcelling looks up this static field to rebuild instances.
     */
    public static final Creator<CustomizationSettings> CREATOR = new Creator<CustomizationSettings>() {
        @Override
        public CustomizationSettings createFromParcel(Parcel in) {
            return new CustomizationSettings(in);
        }

        @Override
        public CustomizationSettings[] newArray(int size) {
            return new CustomizationSettings[size];
        }
    };
}
