/*
 * Parcelable wrapper around one non-null string, written as SafeParcel field 1 and rebuilt through
 * StringParcelableCreator; equality and hash follow the string.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class StringParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<StringParcelable> CREATOR = new StringParcelableCreator();

    @NonNull
    private final String value;

    public StringParcelable(@NonNull String str) {
        // checkNotNull throws on null, so value is never null and equals and hashCode can use it
        // directly.
        this.value = Preconditions.checkNotNull(str);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof StringParcelable)) {
            return false;
        }
        return this.value.equals(((StringParcelable) obj).value);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.value);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The object header opened here is closed by finishObjectHeader with headerStart, framing
        // the single string field.
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.value, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
