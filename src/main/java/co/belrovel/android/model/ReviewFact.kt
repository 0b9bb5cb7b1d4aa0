/*
 * Wraps one review text so it can travel through a Parcel, written and read back as a single
 * string.
 */
package co.belrovel.android.model

import android.os.Parcel
import android.os.Parcelable

data class ReviewFact(val text: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReviewFact> = ReviewFactCreator()
    }

    class ReviewFactCreator : Parcelable.Creator<ReviewFact> {
        override fun createFromParcel(source: Parcel): ReviewFact {
            // Reads the one string that writeToParcel wrote; if that string is null, this throws
            // instead of building a fact.
            return ReviewFact(source.readString()!!)
        }

        override fun newArray(size: Int): Array<ReviewFact?> {
            return arrayOfNulls(size)
        }
    }
}
