/*
 * Writes a long and three nullable byte arrays into a Parcel as one safe-parcel object with field
 * ids 1 to 4; CREATOR rebuilds an instance from such a parcel.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A value and three byte arrays, written as the safe-parcel fields 1 to 4 that BlobBundleCreator reads back.
 */
public final class BlobBundle extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BlobBundle> CREATOR = new BlobBundleCreator();

    private final long value;
    @Nullable
    private final byte[] first;
    @Nullable
    private final byte[] second;
    @Nullable
    private final byte[] third;

    public BlobBundle(long value, @Nullable byte[] first, @Nullable byte[] second, @Nullable byte[] third) {
        this.value = value;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // finishObjectHeader fills in the object's size at this position, so all field writes must
        // sit between the two calls.
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeLong(parcel, 1, value);
        // With false, a null array is left out entirely rather than written as an empty
        // null-marked field; fields 3 and 4 behave the same way.
        SafeParcelWriter.writeByteArray(parcel, 2, first, false);
        SafeParcelWriter.writeByteArray(parcel, 3, second, false);
        SafeParcelWriter.writeByteArray(parcel, 4, third, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
