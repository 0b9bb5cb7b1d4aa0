/*
 * Video metadata passed through a Parcel by hand: writeToParcel and VideoCreator must write and
 * read the fields in exactly the same order, and the nullable duration is framed by an int flag.
 */
package co.belrovel.android.model

import android.os.Parcel
import android.os.Parcelable
import co.belrovel.android.models.Publication
import java.util.Date

data class Video(
    val id: Int,
    val title: String,
    val creators: String,
    val summary: String,
    val releaseDate: Date?,
    val duration: Int?,
    val tags: String,
    val previewImageUrl: String?,
    val videoUrl: String,
    val publication: Publication?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Video> = VideoCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(title)
        out.writeString(creators)
        out.writeString(summary)
        // Date is Serializable, so a null release date is written and read back as null.
        out.writeSerializable(releaseDate)
        // Flag 1 precedes a present duration and 0 marks null; for example, 90 is written as 1
        // then 90.
        if (duration != null) {
            out.writeInt(1)
            out.writeInt(duration)
        } else {
            out.writeInt(0)
        }
        out.writeString(tags)
        out.writeString(previewImageUrl)
        out.writeString(videoUrl)
        out.writeParcelable(publication, flags)
    }

    class VideoCreator : Parcelable.Creator<Video> {
        override fun createFromParcel(parcel: Parcel): Video {
            // Reads in write order; title, creators, summary, tags and videoUrl are asserted
            // non-null with !!, while previewImageUrl and publication may be null.
            return Video(
                parcel.readInt(), parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, parcel.readSerializable() as Date?,
                if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString()!!,
                parcel.readString(), parcel.readString()!!,
                parcel.readParcelable(Video::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<Video?> {
            return arrayOfNulls(size)
        }
    }
}
