/*
 * Game carries an optional id, four i18n text keys and two URLs for one game, and can be passed
 * between Android components as a Parcelable. writeToParcel and createFromParcel must handle the
 * seven fields in the same order.
 */
package co.belrovel.android.model

import android.os.Parcel
import android.os.Parcelable
import co.belrovel.android.models.I18nString

data class Game(
    val id: String? = null,
    val titleKey: I18nString? = null,
    val descriptionKey: I18nString? = null,
    val rulesKey: I18nString? = null,
    val ctaKey: I18nString? = null,
    val logoUrl: String? = null,
    val pageUrl: String? = null
) : Parcelable {

    /**
     * Fields are written in constructor order and read back by position alone, so adding or
     * reordering a field means changing both methods together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeParcelable(titleKey, flags)
        parcel.writeParcelable(descriptionKey, flags)
        parcel.writeParcelable(rulesKey, flags)
        parcel.writeParcelable(ctaKey, flags)
        parcel.writeString(logoUrl)
        parcel.writeString(pageUrl)
    }

    override fun describeContents(): Int {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Game> {
        override fun createFromParcel(parcel: Parcel): Game {
            // The keys are read with Game's class loader so their Parcelable type can be resolved,
            // and a null written for any field reads back as null.
            return Game(
                parcel.readString(),
                parcel.readParcelable(Game::class.java.classLoader),
                parcel.readParcelable(Game::class.java.classLoader),
                parcel.readParcelable(Game::class.java.classLoader),
                parcel.readParcelable(Game::class.java.classLoader),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Game?> {
            return arrayOfNulls(size)
        }
    }

}
