/*
 * Rebuilds an ItemListParcelable from a safe-parcel object: it reads field headers until the
 * position reaches the object's end, fills one list from field 1, skips every other field id, and
 * then checks that reading stopped exactly at that end.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * Reads back what ItemListParcelable writes: the list as field 1; other ids are skipped.
 */
public final class ItemListParcelableCreator implements Parcelable.Creator<ItemListParcelable> {
    @Override
    public ItemListParcelable createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Starts empty, so a parcel with no field 1 still yields an empty list, not null.
        ArrayList items = new ArrayList();
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) == 1) {
                SafeParcelReader.readList(parcel, header, items, ItemListParcelable.class.getClassLoader());
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ItemListParcelable(items);
    }

    @Override
    public ItemListParcelable[] newArray(int size) {
        return new ItemListParcelable[size];
    }
}
