/*
 * Carries an article model plus a media track's title, id and type, and makes it Parcelable by
 * hand. writeToParcel writes the four fields in a fixed order, and the creator reads them back in
 * that same order.
 */
package app.audioplayer

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import app.uimodels2.ArticleUIModel

@SuppressLint("ParcelCreator")
data class AudioPlayerItemCard(val articleUIModel: ArticleUIModel,
                               val mediaTrackTitle: String,
                               val mediaTrackId: Int,
                               val mediaTrackType: String) : AudioPlayerCard(), Parcelable {

    class ItemCardCreator : Parcelable.Creator<AudioPlayerItemCard> {
        /**
         * Reads must mirror writeToParcel exactly. The non-null assertions throw if a read returns
         * null, for instance after the order shifts.
         */
        override fun createFromParcel(parcel: Parcel) = AudioPlayerItemCard(
            parcel.readParcelable<ArticleUIModel>(AudioPlayerItemCard::class.java.classLoader)!!,
            parcel.readString()!!, parcel.readInt(), parcel.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<AudioPlayerItemCard>(size)
    }

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(articleUIModel, flags)
        out.writeString(mediaTrackTitle)
        out.writeInt(mediaTrackId)
        out.writeString(mediaTrackType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioPlayerItemCard> = ItemCardCreator()
    }
}
