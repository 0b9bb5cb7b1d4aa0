/*
 * Holds one video's display data and makes it Parcelable by hand so it can travel in Android
 * bundles. writeToParcel and createFromParcel must handle the fields in exactly the same order.
 * Nullable duration and properties are each preceded by an int flag, 0 for null and 1 for present.
 * formattedDuration turns the seconds count into clock-style text.
 */
package app.uimodels2

import android.os.Parcel
import android.os.Parcelable
import android.text.format.DateUtils

import java.util.Date
import java.util.LinkedHashMap

data class VideoUIModel(
    val id: Int,
    val title: String? = null,
    val coverUrl: String? = null,
    val publicationMainLogoUrl: String? = null,
    val publicationSecondaryLogoUrl: String? = null,
    val releaseDate: Date? = null,
    val duration: Int? = null,
    val videoUrl: String? = null,
    var properties: Map<String, Any?>? = null,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<VideoUIModel> {
        /**
         * The suppression covers the cast of the rebuilt map from LinkedHashMap<String?, Any?> to
         * Map<String, Any?>.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): VideoUIModel {
            return VideoUIModel(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Date?,
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    // Entry count precedes the key/value pairs
                    val size = parcel.readInt()
                    // LinkedHashMap keeps entries in the order they were written, so properties
                    // keeps its iteration order across the round trip.
                    LinkedHashMap<String?, Any?>(size).apply {
                        repeat(size) {
                            // readValue needs this class loader to rebuild values of app classes
                            // that writeValue stored.
                            this@apply[parcel.readString()] = parcel.readValue(VideoUIModel::class.java.classLoader)
                        }
                    } as Map<String, Any?>
                } else {
                    null
                },
            )
        }

        override fun newArray(size: Int): Array<VideoUIModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns an empty string when duration is null; for example, 125 seconds gives "02:05".
     */
    val formattedDuration: String
        get() = duration?.let { DateUtils.formatElapsedTime(it.toLong()) } ?: ""

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(coverUrl)
        parcel.writeString(publicationMainLogoUrl)
        parcel.writeString(publicationSecondaryLogoUrl)
        parcel.writeSerializable(releaseDate)
        // A duration of 0 is still written with flag 1, so it is not confused with null.
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(duration)
        }
        parcel.writeString(videoUrl)
        // Writes flag 1, the entry count and the key/value pairs, or only flag 0 when properties
        // is null; each value must be a type Parcel.writeValue can write.
        properties?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach {
                parcel.writeString(it.key)
                parcel.writeValue(it.value)
            }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are reported.
        return 0
    }
}
