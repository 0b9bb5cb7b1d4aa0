/*
 * Gives a set of optional asset numbers for an issue a hand-written Parcelable form; the numbers
 * are asset and articles versions, page count, ratio and PDF encryption version. writeToParcel
 * writes each field as an int presence flag (0 for null, 1 for set), followed by the value when it
 * is set. CREATOR.createFromParcel reads the fields back positionally in the same fixed order. The
 * writer and the reader must therefore change together.
 */
package co.belrovel.android.models

import android.os.Parcel
import android.os.Parcelable

data class IssueAssetInfo(
    val assetVersion: Int? = null,
    val articlesVersion: Int? = null,
    val pageCount: Int? = null,
    val ratio: Double? = null,
    val pdfEncryptionVersion: Int? = null
) : Parcelable {

    /**
     * The field order here must match the argument order in createFromParcel. For example,
     * assetVersion=3 with articlesVersion=null writes 1, 3, then 0, and continues with pageCount.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (assetVersion == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(assetVersion)
        }
        if (articlesVersion == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(articlesVersion)
        }
        if (pageCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(pageCount)
        }
        if (ratio == null) {
            parcel.writeInt(0)
        } else {
            // ratio is written with writeDouble, so the reader must use readDouble for the fourth
            // value, or every later field shifts.
            parcel.writeInt(1)
            parcel.writeDouble(ratio)
        }
        if (pdfEncryptionVersion == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(pdfEncryptionVersion)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IssueAssetInfo> {
            override fun createFromParcel(parcel: Parcel): IssueAssetInfo {
                // Each nullable value is preceded by a presence flag (0 = null)
                return IssueAssetInfo(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<IssueAssetInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
