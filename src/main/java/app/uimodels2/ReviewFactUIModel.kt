/*
 * Wraps one raw-string fact as a Parcelable and writes it with Java serialization.
 */
package app.uimodels2

import android.os.Parcel
import android.os.Parcelable
import co.belrovel.android.common.RawStringOrStringRes

/**
 * A fact detailing a [ReviewUIModel]
 */
data class ReviewFactUIModel(
    val text: RawStringOrStringRes.RawString,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // The whole payload is this single serialized object.
            writeSerializable(text)
        }
    }

    class ReviewFactCreator : Parcelable.Creator<ReviewFactUIModel> {
        /**
         * Reads back exactly the one serialized value written above, so ReviewUIModel can read
         * several facts back to back from one parcel.
         */
        override fun createFromParcel(parcel: Parcel) =
            ReviewFactUIModel(parcel.readSerializable() as RawStringOrStringRes.RawString)

        override fun newArray(size: Int) =
            arrayOfNulls<ReviewFactUIModel?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReviewFactUIModel> = ReviewFactCreator()
    }
}
