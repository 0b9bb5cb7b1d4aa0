/*
 * Makes the stateless loading card Parcelable by writing one placeholder int. The creator always
 * returns the single object instance.
 */
package app.audioplayer

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data object AudioPlayerLoadingCard : Parcelable, AudioPlayerCard() {

    class LoadingCardCreator : Parcelable.Creator<AudioPlayerLoadingCard> {

        override fun createFromParcel(parcel: Parcel): AudioPlayerLoadingCard {
            // The placeholder is consumed only so the parcel position matches what writeToParcel
            // wrote; its value is ignored.
            parcel.readInt()
            return AudioPlayerLoadingCard
        }

        override fun newArray(size: Int): Array<AudioPlayerLoadingCard?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(1)

    @JvmField
    val CREATOR: Parcelable.Creator<AudioPlayerLoadingCard> = LoadingCardCreator()
}
