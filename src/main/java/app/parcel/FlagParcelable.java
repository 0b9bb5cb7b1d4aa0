/*
 * Writes one boolean into a Parcel as field 1 of a safe-parcel object; the header opened first is
 * closed with the object's size once the field is in, and CREATOR rebuilds an instance from such a
 * parcel.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * One flag, written as the safe-parcel field 1 that FlagCreator reads back.
 */
public final class FlagParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<FlagParcelable> CREATOR = new FlagCreator();

    private final boolean flag;

    public FlagParcelable(boolean flag) {
        this.flag = flag;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, flag);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
