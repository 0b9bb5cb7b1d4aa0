/*
 * Carries a publication's release frequency between Android components as a Parcelable. Each
 * nullable Int is written as a presence flag, and its value follows only when it is present.
 */
package co.belrovel.android.models

import android.os.Parcel
import android.os.Parcelable

data class PublicationReleaseFrequency(val id: Int? = null,
                                       val frequency: Int? = null): Parcelable {

    companion object CREATOR : Parcelable.Creator<PublicationReleaseFrequency> {
        override fun createFromParcel(parcel: Parcel): PublicationReleaseFrequency {
            return PublicationReleaseFrequency(parcel)
        }

        override fun newArray(size: Int): Array<PublicationReleaseFrequency?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads must follow the order used in writeToParcel: a flag and then a value for id, then the
     * same for frequency. A flag of 0 means no value follows it.
     */
    private constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else  parcel.readInt(),
            if (parcel.readInt() == 0) null else  parcel.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (id == null) 0 else 1)
        id?.let {
            dest.writeInt(id)
        }
        dest.writeInt(if (frequency == null) 0 else 1)
        frequency?.let {
            dest.writeInt(it)
        }

    }

    override fun describeContents(): Int {
        return 0
    }
}
