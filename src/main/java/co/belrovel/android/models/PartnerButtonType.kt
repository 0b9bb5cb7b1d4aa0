/*
 * Lets the four partner button kinds move through both kotlinx serialization and Android parcels.
 * A parcel holds only the constant's name, and the nested Creator turns it back into a constant
 * with valueOf.
 */
package co.belrovel.android.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
enum class PartnerButtonType: Parcelable {
    SSO, FEATURED, REDIRECT, NONE;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartnerButtonType> = Creator()
    }

    class Creator : Parcelable.Creator<PartnerButtonType> {
        override fun createFromParcel(parcel: Parcel): PartnerButtonType {
            // Throws if the string read is null or matches no constant name.
            return PartnerButtonType.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PartnerButtonType?> {
            return arrayOfNulls(size)
        }
    }
}
