/*
 * Article image with a hand-written Parcelable implementation. writeToParcel and
 * Creator.createFromParcel must use the same field order: url, caption, width, then height. The
 * companion CREATOR exposes the Creator to the Android framework.
 */
package co.belrovel.android.models

import android.os.Parcel
import android.os.Parcelable

data class ArticleImage(
        val url: String? = null,
        val caption: String? = null,
        val width: Int? = null,
        val height: Int? = null
)
    : Parcelable
{
    override fun describeContents(): Int
    {
        return 0
    }

    // For example, a null width and a height of 600 are written as url, caption, 0, 1, 600.
    override fun writeToParcel(out: Parcel, flags: Int)
    {
        out.writeString(url)
        out.writeString(caption)
        // Nullable ints are written as a presence flag followed by the value
        when (width)
        {
            null -> out.writeInt(0)
            else ->
            {
                out.writeInt(1)
                out.writeInt(width)
            }
        }
        when (height)
        {
            null -> out.writeInt(0)
            else ->
            {
                out.writeInt(1)
                out.writeInt(height)
            }
        }
    }

    class Creator: Parcelable.Creator<ArticleImage>
    {
        override fun createFromParcel(parcel: Parcel): ArticleImage
        {
            // Kotlin evaluates arguments left to right, so each flag is read just before its
            // value, matching the write order.
            return ArticleImage(parcel.readString(), parcel.readString(), if (parcel.readInt() == 0)
                null
            else
                parcel.readInt(), if (parcel.readInt() == 0)
                null
            else
                parcel.readInt())
        }

        override fun newArray(size: Int): Array<ArticleImage?>
        {
            return arrayOfNulls(size)
        }
    }

    companion object
    {
        // @JvmField exposes CREATOR as a static field, which is where Android looks for a
        // Parcelable's creator.
        @JvmField
        val CREATOR: Parcelable.Creator<ArticleImage> = Creator()
    }
}
