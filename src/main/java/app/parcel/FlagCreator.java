/*
 * Rebuilds a FlagParcelable from a SafeParcel-encoded Parcel by reading fields up to the object
 * end recorded in its header, then checking with ensureAtEnd that reading stopped there.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FlagCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean flag = false;
        // Only field id 1 sets the flag, so without it the result is false; other ids go to skipUnknownField.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                flag = SafeParcelReader.readBoolean(parcel, header);
            }
        }
        // A repeated field 1 leaves the last value read.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new FlagParcelable(flag);
    }

    @Override
    public final Object[] newArray(int size) {
        // Typed array of the requested size, with every element null.
        return new FlagParcelable[size];
    }
}
