/*
 * Holds a publication's catalogue data and lets Android pass it between components as a
 * Parcelable. writeToParcel lays the fields out in one fixed sequence, and
 * CREATOR.createFromParcel reads them back in that same sequence, so any field added, removed or
 * reordered must change both methods together. Nullable numbers and nested parcelables are
 * preceded by an int flag, 0 for null and 1 for present. Strings carry their own null marker.
 * Categories travel as JSON text through baseJsonDeserializer.
 */
package co.belrovel.android.models

import android.os.Parcel
import android.os.Parcelable
import co.belrovel.android.models.serializer.baseJsonDeserializer
import kotlinx.serialization.builtins.ListSerializer

data class Publication(
    val id: Int,
    val releaseFrequency: PublicationReleaseFrequency? = null,
    val archived: Boolean = false,
    val hasMainLogo: Boolean = false,
    val mainLogoUrl: String? = null,
    val secondaryLogoUrl: String? = null,
    val trimedLogoUrl: String? = null,
    val urlFormattedTitle: String? = null,
    val publicationTypeId: Int? = null,
    val title: String? = null,
    val description: String? = null,
    val creditPrice: Int? = null,
    val multiEditionPublication: MultiEditionPublication? = null,
    val counties: List<County> = listOf(),
    var isFree: Boolean = false,
    var availability: PublicationAvailability? = null,
    val mediaPageId: Int? = null,
    // The categories the title is filed under, where the server sends them (CategoryContentHandler's sub-category tabs).
    val categories: List<Category>? = null
    ) : Parcelable {

    /**
     * Each flagged branch below writes the flag int first. For example, a null creditPrice writes
     * just 0, while creditPrice 5 writes 1 then 5; createFromParcel reads the flag to decide
     * whether a second int follows.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        if (releaseFrequency == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object appends its own fields directly into this parcel, so its reader
            // must be called at the matching position in createFromParcel.
            releaseFrequency.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (archived) 1 else 0)
        parcel.writeInt(if (hasMainLogo) 1 else 0)
        parcel.writeString(mainLogoUrl)
        parcel.writeString(secondaryLogoUrl)
        parcel.writeString(trimedLogoUrl)
        parcel.writeString(urlFormattedTitle)
        if (publicationTypeId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(publicationTypeId)
        }
        parcel.writeString(title)
        parcel.writeString(description)
        if (creditPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(creditPrice)
        }
        // writeValue records the value's type along with it so readValue can rebuild it, and it
        // accepts null without a separate flag.
        parcel.writeValue(multiEditionPublication)
        // The count goes before the elements so the reader knows how many readValue calls to make;
        // two counties write 2 followed by two values.
        parcel.writeInt(counties.size)
        for (item in counties) {
            parcel.writeValue(item)
        }
        parcel.writeInt(if (isFree) 1 else 0)
        if (availability == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The !! is needed because availability is a var, so the null check above does not
            // smart-cast it.
            availability!!.writeToParcel(parcel, flags)
        }
        if (mediaPageId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(mediaPageId)
        }
        // As JSON text (Category is serializable, not parcelable); null stays null.
        parcel.writeString(categories?.let { baseJsonDeserializer.encodeToString(ListSerializer(Category.serializer()), it) })
    }

    /**
     * Returns 0, so no file descriptors are marked as contained in this parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR as the Parcelable contract requires, so the framework can find the creator.
     */
    companion object CREATOR : Parcelable.Creator<Publication> {
        override fun createFromParcel(parcel: Parcel): Publication {
            val id = parcel.readInt()
            // Reading the flag consumes one int, and only when it is non-zero does
            // PublicationReleaseFrequency read its own fields from the next position.
            val releaseFrequency = if (parcel.readInt() == 0) null else PublicationReleaseFrequency.CREATOR.createFromParcel(parcel)
            val archived = parcel.readInt() != 0
            val hasMainLogo = parcel.readInt() != 0
            val mainLogoUrl = parcel.readString()
            val secondaryLogoUrl = parcel.readString()
            val trimedLogoUrl = parcel.readString()
            val urlFormattedTitle = parcel.readString()
            val publicationTypeId = if (parcel.readInt() == 0) null else parcel.readInt()
            val title = parcel.readString()
            val description = parcel.readString()
            val creditPrice = if (parcel.readInt() == 0) null else parcel.readInt()
            // Publication's class loader is passed so readValue can locate the written class. A
            // null that was written comes back as null, which the nullable cast allows.
            val multiEditionPublication = parcel.readValue(Publication::class.java.classLoader) as MultiEditionPublication?
            val countiesSize = parcel.readInt()
            // Elements are added unchecked, as they were written with writeValue
            val counties = ArrayList<Any?>(countiesSize)
            for (i in 0 until countiesSize) {
                counties.add(parcel.readValue(Publication::class.java.classLoader))
            }
            val isFree = parcel.readInt() != 0
            val availability = if (parcel.readInt() == 0) null else PublicationAvailability.CREATOR.createFromParcel(parcel)
            val mediaPageId = if (parcel.readInt() == 0) null else parcel.readInt()
            // A null string yields null categories, while an empty list round-trips as a JSON
            // empty array, so the two cases stay distinct.
            val categories = parcel.readString()?.let { baseJsonDeserializer.decodeFromString(ListSerializer(Category.serializer()), it) }
            @Suppress("UNCHECKED_CAST")
            return Publication(
                id,
                releaseFrequency,
                archived,
                hasMainLogo,
                mainLogoUrl,
                secondaryLogoUrl,
                trimedLogoUrl,
                urlFormattedTitle,
                publicationTypeId,
                title,
                description,
                creditPrice,
                multiEditionPublication,
                counties as List<County>,
                isFree,
                availability,
                mediaPageId,
                categories
            )
        }

        /**
         * Returns an array of nulls for the framework to fill when unparcelling arrays of
         * publications.
         */
        override fun newArray(size: Int): Array<Publication?> {
            return arrayOfNulls(size)
        }
    }
}
