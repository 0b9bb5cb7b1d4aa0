/*
 * Names a recommendation concept by an id and a display name, and is Parcelable as two strings
 * written in that order.
 */
package co.belrovel.android.models

import android.os.Parcel
import android.os.Parcelable

data class RecommendationConcept(val id: String,
                                 val displayName: String) : Parcelable {
    companion object CREATOR : Parcelable.Creator<RecommendationConcept> {
        override fun createFromParcel(parcel: Parcel): RecommendationConcept {
            return RecommendationConcept(parcel)
        }

        override fun newArray(size: Int): Array<RecommendationConcept?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Both fields are non-null, so a null read throws here. writeToParcel always writes both
     * fields, so a parcel it produced reads back fully.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(displayName)
    }

    override fun describeContents(): Int {
        return 0
    }
}
