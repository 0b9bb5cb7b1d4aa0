/*
 * Holds the state of a list's load-more footer and can pass through Android parcels as two int
 * flags, isLoadMore then isError. CREATOR rebuilds an instance by reading the flags back in the
 * same order that writeToParcel writes them.
 */
package app.uimodels2

import android.os.Parcel
import android.os.Parcelable

class LoadMoreUiModel(
    val isLoadMore: Boolean,
    val isError: Boolean,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoadMoreUiModel> = LoadMoreUiModelCreator()
    }

    class LoadMoreUiModelCreator : Parcelable.Creator<LoadMoreUiModel> {
        override fun createFromParcel(parcel: Parcel): LoadMoreUiModel {
            // Reads the flags in the same order that writeToParcel writes them, and swapping the
            // order on either side would swap the two values.
            return LoadMoreUiModel(
                isLoadMore = parcel.readInt() != 0,
                isError = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<LoadMoreUiModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Equality compares only the two flags, so two separately built models with the same flags are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadMoreUiModel) return false

        if (isLoadMore != other.isLoadMore) return false
        if (isError != other.isError) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isLoadMore.hashCode()
        result = 31 * result + isError.hashCode()
        return result
    }

    override fun toString(): String {
        return "LoadMoreUIModel(loadMore=$isLoadMore, error=$isError)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans are written as 1 for true and 0 for false.
        dest.writeInt(if (isLoadMore) 1 else 0)
        dest.writeInt(if (isError) 1 else 0)
    }
}
