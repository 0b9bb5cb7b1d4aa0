/*
 * Carries one article's display data between screens as a Parcelable. writeToParcel writes the
 * fields in declaration order, and the Parcel constructor reads them back in exactly that order,
 * so adding, removing or reordering a field means changing both together. The CREATOR companion is
 * how Android rebuilds instances, and it hands the parcel straight to that constructor.
 * issueUIModel and properties are never written, so a restored copy always has them as null.
 */
package app.uimodels2

import android.os.Parcel
import android.os.Parcelable
import co.belrovel.android.models.Article
import co.belrovel.android.uimodels.ArticlesType
import java.time.OffsetDateTime
import java.util.Date

data class ArticleUIModel(
    val id: String,
    val title: String?,
    val subtitle: String? = null,
    val preview: String? = null,
    val issueUIModel: IssueUIModel? = null,
    val content: String? = null,
    val image: String? = null,
    var bookmarked: Boolean = false,
    val publicationId: Int? = null,
    val publicationLogo: String? = null,
    val publicationTrimmedLogo: String? = null,
    val publicationName: String? = null,
    val releaseDate: Date? = null,
    val offsetReleaseDate: OffsetDateTime? = null,
    val readingTime: Double? = null,
    val formattedUrl: String? = null,
    var properties: HashMap<String, Any>? = null,
    val audioAvailable: Boolean = false,
    val readStatus: Boolean = false,
    val theme: String? = null,
    val type : ArticlesType? = null,
    val mediaTrackId: Int? = null,
    val articleForOfflineReading: Article? = null,
    val showBookmarkAction: Boolean = true,
    val mediaId: Int? = null
) : Parcelable {
    /** Flips the bookmark flag; the article card calls this when its bookmark action succeeds. */
    fun toggleBookmark() {
        bookmarked = !bookmarked
    }

    /**
     * Reads values by position. Each nullable number or enum comes after an int flag, where 0
     * means absent. For example, a flag of 1 followed by 42 gives a publicationId of 42, while a
     * lone 0 gives null and reads nothing more. The non-null assertion on id throws if the first
     * string is null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        null, // issueUIModel is not written to the parcel
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as Date?,
        parcel.readSerializable() as OffsetDateTime?,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        parcel.readString(),
        null, // properties are not written to the parcel
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() != 0) ArticlesType.valueOf(parcel.readString()!!) else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readParcelable(ArticleUIModel::class.java.classLoader),
        parcel.readInt() != 0,
        if (parcel.readInt() != 0) parcel.readInt() else null
    )

    /**
     * Booleans go out as 1 or 0. Nullable Int, Double and enum fields go out as a presence flag,
     * followed by the value only when it is present, which is the layout the Parcel constructor
     * expects.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(preview)
        parcel.writeString(content)
        parcel.writeString(image)
        parcel.writeInt(if (bookmarked) 1 else 0)
        if (publicationId != null) {
            parcel.writeInt(1)
            parcel.writeInt(publicationId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(publicationLogo)
        parcel.writeString(publicationTrimmedLogo)
        parcel.writeString(publicationName)
        parcel.writeSerializable(releaseDate)
        parcel.writeSerializable(offsetReleaseDate)
        if (readingTime != null) {
            parcel.writeInt(1)
            parcel.writeDouble(readingTime)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(formattedUrl)
        parcel.writeInt(if (audioAvailable) 1 else 0)
        parcel.writeInt(if (readStatus) 1 else 0)
        parcel.writeString(theme)
        // The enum travels by its name and comes back through valueOf, so a name that matches no
        // ArticlesType constant makes the read throw.
        if (type != null) {
            parcel.writeInt(1)
            parcel.writeString(type.name)
        } else {
            parcel.writeInt(0)
        }
        if (mediaTrackId != null) {
            parcel.writeInt(1)
            parcel.writeInt(mediaTrackId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeParcelable(articleForOfflineReading, flags)
        parcel.writeInt(if (showBookmarkAction) 1 else 0)
        if (mediaId != null) {
            parcel.writeInt(1)
            parcel.writeInt(mediaId)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so the platform can find it. newArray returns an array of the
     * requested size filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<ArticleUIModel> {
        override fun createFromParcel(parcel: android.os.Parcel): ArticleUIModel {
            return ArticleUIModel(parcel)
        }

        override fun newArray(size: Int): Array<ArticleUIModel?> {
            return arrayOfNulls(size)
        }
    }
}
