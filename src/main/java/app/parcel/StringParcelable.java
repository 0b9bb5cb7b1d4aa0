package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.q_2;
import com.google.android.gms.common.internal.s_2;

import safeparcel.ParcelWriter;
import safeparcel.SafeParcelableBase;

public final class StringParcelable extends SafeParcelableBase {
    public static final Parcelable.Creator<StringParcelable> CREATOR = new StringParcelableCreator();

    @NonNull
    private final String value;

    public StringParcelable(@NonNull String str) {
        this.value = s_2.l(str);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof StringParcelable)) {
            return false;
        }
        // Equality compares only the wrapped string, matching the hash below.
        return this.value.equals(((StringParcelable) obj).value);
    }

    @Override
    public final int hashCode() {
        return q_2.c(this.value);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = ParcelWriter.beginHeader(parcel);
        // The string is written as field 1; finishHeader must run after every field has been
        // written.
        ParcelWriter.writeString(parcel, 1, this.value, false);
        ParcelWriter.finishHeader(parcel, headerStart);
    }
}
