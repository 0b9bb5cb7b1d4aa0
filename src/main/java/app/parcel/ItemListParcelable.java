package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.q_2;
import com.google.android.gms.common.internal.s_2;

import java.util.HashSet;
import java.util.List;

import safeparcel.ParcelWriter;
import safeparcel.SafeParcelableBase;

public final class ItemListParcelable extends SafeParcelableBase {
    public static final Parcelable.Creator<ItemListParcelable> CREATOR = new ItemListParcelableCreator();

    @NonNull
    private final List items;

    public ItemListParcelable(@NonNull List list) {
        this.items = s_2.l(list);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ItemListParcelable)) {
            return false;
        }
        ItemListParcelable itemListParcelable = (ItemListParcelable) obj;
        // Equality ignores order and duplicates: [a, a, b] equals [b, a] because each list
        // contains all of the other.
        return this.items.containsAll(itemListParcelable.items) && itemListParcelable.items.containsAll(this.items);
    }

    @Override
    public final int hashCode() {
        // Hashing a HashSet of the items keeps hashCode consistent with the order-free equals
        // above.
        return q_2.c(new HashSet(this.items));
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = ParcelWriter.beginHeader(parcel);
        // The list is written as field 1 between beginHeader and finishHeader.
        ParcelWriter.writeList(parcel, 1, this.items, false);
        ParcelWriter.finishHeader(parcel, headerStart);
    }
}
