/*
 * Defines an issue record that Android can pass between components through a Parcel. writeToParcel
 * writes the fields in a fixed order, and the nested Creator reads them back in exactly that
 * order, so the two must always change together. Most nullable numbers, booleans, nested objects
 * and lists are preceded by an int marker: 0 for null, or 1 followed by the value. Booleans are
 * stored as 0 or 1 ints.
 */
package co.belrovel.android.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class Issue(

    var id: Int,
    var title: String? = null,
    var isFree: Boolean? = null,
    var coverUrl: String? = null,
    var coverHDUrl: String? = null,
    val assetInfo: IssueAssetInfo? = null,

    val publication: Publication? = null,
    var publicationId: Int,
    var releaseDate: Date? = null,
    var issueNumber: Int? = null,
    val freePagesRanges: List<Int>? = null,
    var hasArticles: Boolean? = null,

    val issueReading: IssueReading? = null,
    val isPurchased: Boolean = false,
    val isNew: Boolean = false,
    val editions: List<Edition>? = null,

    val navigationDirection: String = IssuePageDirectionType.LEFT_TO_RIGHT.value,

    val freePagePattern: String? = null,

    val onReadTrackingUrls: List<String>? = null,

    val adPageNumber: Int? = null,
    val adDuration: Int = 5000
    ) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Issue> = Creator()
    }

    class Creator : Parcelable.Creator<Issue> {
        override fun createFromParcel(parcel: Parcel): Issue {
            // Arguments are positional in constructor order, and each read mirrors one write in
            // writeToParcel. For example, isFree = false is written as 1 then 0 and read back as
            // false, while null is written as a single 0, so the second read is skipped. The !! on
            // navigationDirection holds because that property is non-nullable and is always
            // written.
            return Issue(
                parcel.readInt(),
                parcel.readString(),
                if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() == 0) null else IssueAssetInfo.CREATOR.createFromParcel(parcel),
                if(parcel.readInt() == 0) null else Publication.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readSerializable() as Date?,
                if(parcel.readInt() == 0) null else parcel.readInt(),
                if(parcel.readInt() == 0) null else ArrayList<Int>().apply { repeat(parcel.readInt()) { add(parcel.readInt()) } },
                if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readValue(Issue::class.java.classLoader) as IssueReading?,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if(parcel.readInt() == 0) null else ArrayList<Edition>().apply { repeat(parcel.readInt()) { add(parcel.readValue(Issue::class.java.classLoader) as Edition) } },
                parcel.readString()!!,
                parcel.readString(),
                parcel.createStringArrayList(),
                if(parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<Issue?> {
            // The framework fills the returned null-filled array with unparcelled issues.
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        // Returns 0 because no field holds a file descriptor.
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(title)
        // Copying the mutable property into a local val lets Kotlin smart-cast it to non-null. The
        // same pattern is used for issueNumber and hasArticles.
        val isFree = this.isFree
        if (isFree == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isFree) 1 else 0)
        }
        out.writeString(coverUrl)
        out.writeString(coverHDUrl)
        if (assetInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Nested objects are written inline after the marker, and the Creator reads them with
            // the matching type's CREATOR.
            assetInfo.writeToParcel(out, flags)
        }
        if (publication == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            publication.writeToParcel(out, flags)
        }
        out.writeInt(publicationId)
        // writeSerializable accepts a null Date, so releaseDate needs no presence marker.
        out.writeSerializable(releaseDate)
        val issueNumber = this.issueNumber
        if (issueNumber == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(issueNumber)
        }
        if (freePagesRanges == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The count comes before the elements so the reader's repeat knows how many to read.
            // For example, [1, 4] is written as 1, 2, 1, 4.
            out.writeInt(freePagesRanges.size)
            for (i in freePagesRanges) {
                out.writeInt(i)
            }
        }
        val hasArticles = this.hasArticles
        if (hasArticles == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (hasArticles) 1 else 0)
        }
        // writeValue also records the value's type, so the reader passes a class loader to
        // readValue and casts the result.
        out.writeValue(issueReading)
        out.writeInt(if (isPurchased) 1 else 0)
        out.writeInt(if (isNew) 1 else 0)
        if (editions == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(editions.size)
            for (i in editions) {
                out.writeValue(i)
            }
        }
        out.writeString(navigationDirection)
        out.writeString(freePagePattern)
        // writeStringList handles null on its own and is paired with createStringArrayList on the
        // read side, so it needs no marker.
        out.writeStringList(onReadTrackingUrls)
        if(adPageNumber == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(adPageNumber)
        }
        // adDuration is always written, even when it holds its default of 5000.
        out.writeInt(adDuration)

    }
}
