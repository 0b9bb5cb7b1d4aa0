/*
 * Rebuilds a BlobBundle from a SafeParcel-encoded Parcel: after validating the object header it
 * reads fields until the object's end, taking a long from field 1 and byte arrays from fields 2, 3
 * and 4. Fields that never appear keep 0 or null, a repeated field keeps its last value, and
 * ensureAtEnd checks that reading stopped exactly at the object's end.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BlobBundleCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        long value = 0;
        byte[] first = null;
        byte[] second = null;
        byte[] third = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                value = SafeParcelReader.readLong(parcel, header);
            } else if (fieldId == 2) {
                first = SafeParcelReader.createByteArray(parcel, header);
            } else if (fieldId == 3) {
                second = SafeParcelReader.createByteArray(parcel, header);
            } else if (fieldId != 4) {
                // Ids outside 1 to 4 are passed to skipUnknownField rather than stored.
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                third = SafeParcelReader.createByteArray(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new BlobBundle(value, first, second, third);
    }

    @Override
    public final Object[] newArray(int size) {
        // Typed array of the requested size, with every element null.
        return new BlobBundle[size];
    }
}
