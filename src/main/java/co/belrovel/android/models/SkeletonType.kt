/*
 * Defines a sealed set of screen variants that can travel inside an Android Parcel. Each variant
 * writes its own fields in `writeToParcel`, and its `CREATOR` reads them back in the same order,
 * so the two methods of a variant must always change together. Field-less data objects write one
 * placeholder int and return their singleton when read. Data classes write primitives and strings
 * directly, and they write enums by constant name, which `valueOf` restores. The parcel bytes
 * carry no subtype marker of their own, so only the matching subtype's `CREATOR` can decode them.
 */
package co.belrovel.android.models

import android.os.Parcel
import android.os.Parcelable

sealed class SkeletonType : Parcelable {

    data object EmptySkeletonType : SkeletonType() {
        /**
         * Returning 0 declares that no file descriptors are among the written contents, which
         * holds for every variant here since they write only ints and strings.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The object has no state, so the int 1 is only a placeholder. It keeps the parcel shape
         * the same across the field-less variants.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<EmptySkeletonType> = object : Parcelable.Creator<EmptySkeletonType> {
            override fun createFromParcel(parcel: Parcel): EmptySkeletonType {
                // This read consumes the placeholder written above. If it were dropped, any value
                // read later from the same parcel would come back one int out of position.
                parcel.readInt()
                // Returning the existing singleton instead of constructing one keeps identity and
                // equality checks working after a round trip.
                return EmptySkeletonType
            }

            override fun newArray(size: Int): Array<EmptySkeletonType?> {
                return arrayOfNulls(size)
            }
        }

    }


    data object LibraryDownloadsSkeletonType : SkeletonType() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<LibraryDownloadsSkeletonType> =
            object : Parcelable.Creator<LibraryDownloadsSkeletonType> {
                override fun createFromParcel(parcel: Parcel): LibraryDownloadsSkeletonType {
                    // Same one-int placeholder layout as `EmptySkeletonType`.
                    parcel.readInt()
                    return LibraryDownloadsSkeletonType
                }

                override fun newArray(size: Int): Array<LibraryDownloadsSkeletonType?> {
                    return arrayOfNulls(size)
                }
            }

    }

    /**
     * The layout is `place` as its enum constant name, then the two nullable strings.
     * `writeString` accepts null and `readString` returns it, so absent ids and names survive a
     * round trip.
     */
    data class BlocksSkeletonType(val place: Place, val skeletonTypeId: String? = null, val skeletonTypeName: String? = null) :
        SkeletonType() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                writeString(place.name)
                writeString(skeletonTypeId)
                writeString(skeletonTypeName)
            }
        }

        companion object CREATOR : Parcelable.Creator<BlocksSkeletonType> {
            override fun createFromParcel(source: Parcel) = source.run {
                // Kotlin evaluates arguments left to right, so the three reads happen in write
                // order. The `!!` throws if the first string is null, and `Place.valueOf` throws
                // `IllegalArgumentException` when the stored name matches no constant.
                BlocksSkeletonType(Place.valueOf(readString()!!), readString(), readString())
            }

            override fun newArray(size: Int): Array<BlocksSkeletonType?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class IssuesDownloadsForPublicationSkeletonType(val publicationId: Int) : SkeletonType() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                // The parcel holds one int and nothing else, so the reader pulls back exactly one
                // int.
                writeInt(publicationId)
            }
        }

        companion object CREATOR : Parcelable.Creator<IssuesDownloadsForPublicationSkeletonType> {
            override fun createFromParcel(source: Parcel) = source.run {
                IssuesDownloadsForPublicationSkeletonType(readInt())
            }

            override fun newArray(size: Int): Array<IssuesDownloadsForPublicationSkeletonType?> {
                return arrayOfNulls(size)
            }
        }
    }

    data object LibraryUserIssuesSkeletonType : SkeletonType() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<LibraryUserIssuesSkeletonType> =
            object : Parcelable.Creator<LibraryUserIssuesSkeletonType> {
                override fun createFromParcel(parcel: Parcel): LibraryUserIssuesSkeletonType {
                    // Same one-int placeholder layout as `EmptySkeletonType`.
                    parcel.readInt()
                    return LibraryUserIssuesSkeletonType
                }

                override fun newArray(size: Int): Array<LibraryUserIssuesSkeletonType?> {
                    return arrayOfNulls(size)
                }
            }

    }

    data object LibraryArticlesSkeletonType : SkeletonType() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<LibraryArticlesSkeletonType> =
            object : Parcelable.Creator<LibraryArticlesSkeletonType> {
                override fun createFromParcel(parcel: Parcel): LibraryArticlesSkeletonType {
                    // Same one-int placeholder layout as `EmptySkeletonType`.
                    parcel.readInt()
                    return LibraryArticlesSkeletonType
                }

                override fun newArray(size: Int): Array<LibraryArticlesSkeletonType?> {
                    return arrayOfNulls(size)
                }
            }

    }

    data class CustomRefreshableSkeletonType(val localPage: LocalPage) :
        SkeletonType() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                // The enum is stored by constant name, so renaming a `LocalPage` constant changes
                // what is written and what `valueOf` accepts.
                writeString(localPage.name)
            }
        }

        companion object CREATOR : Parcelable.Creator<CustomRefreshableSkeletonType> {
            override fun createFromParcel(source: Parcel) = source.run {
                // `readString()!!` throws on a null string, and `valueOf` throws on a name with no
                // matching constant.
                CustomRefreshableSkeletonType(LocalPage.valueOf(readString()!!))
            }

            override fun newArray(size: Int): Array<CustomRefreshableSkeletonType?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class IssuesLibraryPublicationSkeletonType(val publicationId: Int) :
        SkeletonType() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                // This has the same single-int layout as
                // `IssuesDownloadsForPublicationSkeletonType` and `MediaPageSkeletonType`. The
                // bytes alone cannot tell them apart, so only the creator of the writing class
                // should read them.
                writeInt(publicationId)
            }
        }

        companion object CREATOR : Parcelable.Creator<IssuesLibraryPublicationSkeletonType> {
            override fun createFromParcel(source: Parcel) = source.run {
                IssuesLibraryPublicationSkeletonType(readInt())
            }

            override fun newArray(size: Int): Array<IssuesLibraryPublicationSkeletonType?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class SeeAllSkeletonType(
        val type: String,
        val contentIdentifier: String? = null,
        val paramsDataType: Int? = null,
    ) :
        SkeletonType() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                // `type` is written first and is non-null; the reader relies on this with `!!`.
                writeString(type)
                writeString(contentIdentifier)
                // A presence flag precedes the optional value
                if (paramsDataType == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(paramsDataType)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<SeeAllSkeletonType> {
            override fun createFromParcel(source: Parcel) = source.run {
                // The reads are evaluated left to right, matching the write order. For example,
                // `paramsDataType = 5` writes the flag 1 and then 5, and the reader sees a
                // non-zero flag and reads 5. A null writes only the flag 0, so the reader returns
                // null and reads no further int. Any non-zero flag counts as present.
                SeeAllSkeletonType(readString()!!, readString(), if (readInt() == 0) null else readInt())
            }

            override fun newArray(size: Int): Array<SeeAllSkeletonType?> {
                return arrayOfNulls(size)
            }
        }
    }

    /** A sports game's detail page: the game [eventId] of the sport [sportId]. */
    data class GameDetailSkeletonType(val sportId: String, val eventId: Int) : SkeletonType() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The order is `sportId` then `eventId`, and the creator reads them in that order.
            dest.writeString(sportId)
            dest.writeInt(eventId)
        }

        companion object CREATOR : Parcelable.Creator<GameDetailSkeletonType> {
            /**
             * `orEmpty` turns a null string into an empty `sportId` instead of throwing as the
             * `!!` reads in other variants do.
             */
            override fun createFromParcel(source: Parcel) = GameDetailSkeletonType(source.readString().orEmpty(), source.readInt())

            override fun newArray(size: Int): Array<GameDetailSkeletonType?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class MediaPageSkeletonType(val publicationId: Int) :
        SkeletonType() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                // Same single-int layout as the other publication-id variants.
                writeInt(publicationId)
            }
        }

        companion object CREATOR : Parcelable.Creator<MediaPageSkeletonType> {
            override fun createFromParcel(source: Parcel) = source.run {
                MediaPageSkeletonType(readInt())
            }

            override fun newArray(size: Int): Array<MediaPageSkeletonType?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class NewsfeedMediaSkeletonType(val publicationIds: List<Int>) : SkeletonType() {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The list is length-prefixed. For example, `[3, 7]` writes 2, 3, 7, and an empty list
         * writes only 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                writeInt(publicationIds.size)
                publicationIds.forEach { writeInt(it) }
            }
        }

        companion object CREATOR : Parcelable.Creator<NewsfeedMediaSkeletonType> {
            override fun createFromParcel(source: Parcel) = source.run {
                NewsfeedMediaSkeletonType(
                    publicationIds = List(readInt()) {
                        readInt()
                    }
                )
            }

            override fun newArray(size: Int): Array<NewsfeedMediaSkeletonType?> {
                return arrayOfNulls(size)
            }
        }

    }

    /** The opt-ins page of one opt-in type ("newsletters" or "notifications", OptInType.type). */
    data class OptinsSkeletonType(val type: String) : SkeletonType() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // A single string is the whole layout.
            dest.writeString(type)
        }

        companion object CREATOR : Parcelable.Creator<OptinsSkeletonType> {
            /**
             * A null string read back becomes an empty `type` rather than a null or an exception.
             */
            override fun createFromParcel(source: Parcel) = OptinsSkeletonType(source.readString().orEmpty())

            override fun newArray(size: Int): Array<OptinsSkeletonType?> {
                return arrayOfNulls(size)
            }
        }
    }
}
