/*
 * Wraps a page of article summaries with count and paging numbers. It is parcelled as a presence
 * flag, the list size, each summary in order, then the three counters.
 */
package co.belrovel.android.models

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

data class ArticlesSummary(
   val collection: List<ArticleSummary>?,
   val totalCount: Int = 0,
   val pageSize: Int = 0,
   val totalPage: Int = 0
) :
   Parcelable {
   constructor(parcel: Parcel) : this(
      collection = if (parcel.readInt() == 0) null else buildList {
         val count = parcel.readInt()
         for (i in 0..<count)
            add(ArticleSummary.createFromParcel(parcel))
      },
      totalCount = parcel.readInt(),
      pageSize = parcel.readInt(),
      totalPage = parcel.readInt(),
   )

   override fun writeToParcel(parcel: Parcel, flags: Int) {
      val col = collection
      if (col == null) {
         parcel.writeInt(0)
      } else {
         parcel.writeInt(1)
         parcel.writeInt(col.size)
         for (t in col) {
            t.writeToParcel(parcel, flags)
         }
      }
      // The counters go after the list, matching the constructor's read order.
      parcel.writeInt(totalCount)
      parcel.writeInt(pageSize)
      parcel.writeInt(totalPage)
   }

   override fun describeContents(): Int = 0

   companion object CREATOR : Creator<ArticlesSummary> {
      override fun createFromParcel(parcel: Parcel): ArticlesSummary {
         return ArticlesSummary(parcel)
      }

      override fun newArray(size: Int): Array<ArticlesSummary?> {
         return arrayOfNulls(size)
      }
   }
}
