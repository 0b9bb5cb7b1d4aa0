/*
 * Carries an article's summary data and converts it to and from an Android Parcel so it can be
 * passed between components. The Parcel constructor reads fields in the same order that
 * writeToParcel writes them. Every nullable number or nested object is preceded by an Int presence
 * flag of 1 or 0.
 */
package co.belrovel.android.models

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import java.util.Date

data class ArticleSummary(
   val id: String,
   val title: String?,
   val releaseDate: Date?,
   val preview: String?,
   val theme: String?,
   val formattedUrl: String?,
   val readingTime: Int?,
   val mediaTrackId: Int?,
   val page: Int?,
   val publication: Publication?,
   val primeImage: ArticleImage?
) :
   Parcelable {
   constructor(parcel: Parcel) : this(
      id = parcel.readString()!!,
      title = parcel.readString(),
      releaseDate = parcel.readSerializable() as Date?,
      preview = parcel.readString(),
      theme = parcel.readString(),
      formattedUrl = parcel.readString(),
      readingTime = if (parcel.readInt() == 0) null else parcel.readInt(),
      mediaTrackId = if (parcel.readInt() == 0) null else parcel.readInt(),
      page = if (parcel.readInt() == 0) null else parcel.readInt(),
      publication = if (parcel.readInt() == 0) null else Publication.CREATOR.createFromParcel(parcel),
      primeImage = if (parcel.readInt() == 0) null else ArticleImage.CREATOR.createFromParcel(parcel),
   )

   /**
    * Any change to the field order here must be made in the Parcel constructor too, or every later
    * read is misaligned.
    */
   override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(id)
      parcel.writeString(title)
      parcel.writeSerializable(releaseDate)
      parcel.writeString(preview)
      parcel.writeString(theme)
      parcel.writeString(formattedUrl)
      if (readingTime != null) {
         parcel.writeInt(1)
         parcel.writeInt(readingTime)
      } else {
         parcel.writeInt(0)
      }
      if (mediaTrackId != null) {
         parcel.writeInt(1)
         parcel.writeInt(mediaTrackId)
      } else {
         parcel.writeInt(0)
      }
      if (page != null) {
         parcel.writeInt(1)
         parcel.writeInt(page)
      } else {
         parcel.writeInt(0)
      }
      if (publication != null) {
         parcel.writeInt(1)
         // The nested object writes its own fields inline after the flag, and Publication.CREATOR
         // reads them back.
         publication.writeToParcel(parcel, flags)
      } else {
         parcel.writeInt(0)
      }
      if (primeImage != null) {
         parcel.writeInt(1)
         primeImage.writeToParcel(parcel, flags)
      } else {
         parcel.writeInt(0)
      }
   }

   override fun describeContents(): Int = 0

   companion object CREATOR : Creator<ArticleSummary> {
      override fun createFromParcel(parcel: Parcel): ArticleSummary {
         return ArticleSummary(parcel)
      }

      override fun newArray(size: Int): Array<ArticleSummary?> {
         return arrayOfNulls(size)
      }
   }
}
