/*
 * Records when a publication's availability ends, its status and whether a homepage banner is
 * shown, and parcels these three nullable fields in declaration order. The creator reads them back
 * in the same order, so both methods must change together.
 */
package co.belrovel.android.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class PublicationAvailability(
    val endDate: Date? = null,
    val status: PublicationAvailabilityStatus? = null,
    val displayHomepageBanner: Boolean? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeSerializable accepts null, so endDate needs no presence flag.
        parcel.writeSerializable(endDate)
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The enum is stored by name, and createFromParcel rebuilds it with valueOf, which
            // needs the exact same constant name.
            parcel.writeString(status.name)
        }
        // Three states take two ints: null writes 0, true writes 1 then 1, and false writes 1 then
        // 0.
        if (displayHomepageBanner == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (displayHomepageBanner) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PublicationAvailability> {
        override fun createFromParcel(parcel: Parcel): PublicationAvailability {
            return PublicationAvailability(
                parcel.readSerializable() as Date?,
                if (parcel.readInt() == 0) null else PublicationAvailabilityStatus.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PublicationAvailability?> {
            return arrayOfNulls(size)
        }
    }
}
