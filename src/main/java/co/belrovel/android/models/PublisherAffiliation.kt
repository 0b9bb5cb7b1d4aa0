/*
 * Describes a publisher's affiliation with a caption and URLs, and is Parcelable because it writes
 * the publisher id and then four nullable strings in a fixed order.
 */
package co.belrovel.android.models

import android.os.Parcel
import android.os.Parcelable

data class PublisherAffiliation(val publisherId: Int,
                                val caption: String? = null,
                                val imageUrl: String? = null,
                                val affiliationUrl: String? = null,
                                val logoUrl: String?   = null) : Parcelable {

    companion object CREATOR : Parcelable.Creator<PublisherAffiliation> {
        override fun createFromParcel(parcel: Parcel): PublisherAffiliation {
            return PublisherAffiliation(parcel)
        }

        override fun newArray(size: Int): Array<PublisherAffiliation?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads must match the order in writeToParcel exactly, because a Parcel has no field names.
     * Reading two strings in swapped order would silently swap their values.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // publisherId cannot be null, so it is written without a presence flag.
        dest.writeInt(publisherId)
        dest.writeString(caption)
        dest.writeString(imageUrl)
        dest.writeString(affiliationUrl)
        dest.writeString(logoUrl)
    }

    override fun describeContents(): Int {
        return 0
    }
}
