/*
 * Review is made Parcelable by hand: writeToParcel writes the three strings, then each list
 * prefixed by its size, and CREATOR reads the same fields back in the same order.
 */
package co.belrovel.android.model

import android.os.Parcel
import android.os.Parcelable
import co.belrovel.android.models.Article

data class Review(
    val id: String,
    val title: String,
    val summary: String,
    val facts: List<ReviewFact>,
    val articles: List<Article>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(summary)
        // The size prefix tells createFromParcel how many items to read; changing the write order
        // without the read order would misread every later field.
        parcel.writeInt(facts.size)
        facts.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(articles.size)
        articles.forEach { parcel.writeParcelable(it, flags) }
    }

    companion object CREATOR : Parcelable.Creator<Review> {
        override fun createFromParcel(parcel: Parcel): Review {
            val id = parcel.readString()
            val title = parcel.readString()
            val summary = parcel.readString()
            val factsSize = parcel.readInt()
            val facts = mutableListOf<ReviewFact>()
            for (i in 0 until factsSize) {
                facts.add(ReviewFact.CREATOR.createFromParcel(parcel))
            }
            val articlesSize = parcel.readInt()
            val articles = mutableListOf<Article?>()
            for (i in 0 until articlesSize) {
                // Articles are read with this class's loader and may come back null, so the list
                // is typed nullable and cast at the end.
                articles.add(parcel.readParcelable(Review::class.java.classLoader))
            }
            @Suppress("UNCHECKED_CAST")
            return Review(id!!, title!!, summary!!, facts, articles as List<Article>)
        }

        override fun newArray(size: Int): Array<Review?> = arrayOfNulls(size)
    }
}
