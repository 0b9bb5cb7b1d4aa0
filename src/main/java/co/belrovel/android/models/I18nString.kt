/*
 * Holds a raw text and a key, both nullable, and makes them Parcelable by hand: writeToParcel
 * writes raw then key, and CREATOR rebuilds the object from them.
 */
package co.belrovel.android.models

import android.os.Parcel
import android.os.Parcelable

data class I18nString(
    val raw: String?,
    val key: String?
) : Parcelable {

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeString(raw)
        p.writeString(key)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<I18nString> {
        /**
         * The reads must follow the write order, raw then key; swapping them would silently
         * exchange the two fields.
         */
        override fun createFromParcel(p: Parcel): I18nString {
            return I18nString(p.readString(), p.readString())
        }

        override fun newArray(size: Int): Array<I18nString?> {
            return arrayOfNulls(size)
        }
    }
}
