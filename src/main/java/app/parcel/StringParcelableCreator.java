/*
 * Rebuilds a StringParcelable from a safe-parcel object by reading field headers up to the
 * object's end, taking field 1 as the string, skipping all other ids, and checking that the read
 * stopped exactly at the end.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads back what StringParcelable writes: the string as field 1; other ids are skipped.
 */
public final class StringParcelableCreator implements Parcelable.Creator<StringParcelable> {
    @Override
    public StringParcelable createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays null when no field 1 is present; if field 1 appears more than once, the last one
        // read wins.
        String value = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) == 1) {
                value = SafeParcelReader.createString(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new StringParcelable(value);
    }

    @Override
    public StringParcelable[] newArray(int size) {
        return new StringParcelable[size];
    }
}
