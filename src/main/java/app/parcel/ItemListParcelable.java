/*
 * Parcelable wrapper around a non-null list, written as SafeParcel field 1 and read back through
 * ItemListParcelableCreator, with equality based only on which elements the lists contain.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;

import java.util.HashSet;
import java.util.List;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ItemListParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ItemListParcelable> CREATOR = new ItemListParcelableCreator();

    @NonNull
    private final List items;

    public ItemListParcelable(@NonNull List list) {
        this.items = Preconditions.checkNotNull(list);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ItemListParcelable)) {
            return false;
        }
        ItemListParcelable itemListParcelable = (ItemListParcelable) obj;
        // Mutual containsAll ignores order and duplicates, so [a, a, b] equals [b, a].
        return this.items.containsAll(itemListParcelable.items) && itemListParcelable.items.containsAll(this.items);
    }

    @Override
    public final int hashCode() {
        // Hashing a HashSet of the items keeps the hash consistent with that order- and
        // duplicate-blind equality: both lists above hash the set {a, b}.
        return Objects.hashCode(new HashSet(this.items));
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        // The list goes in as field id 1, and finishObjectHeader uses headerStart to close the
        // object opened just before.
        SafeParcelWriter.writeList(parcel, 1, this.items, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
