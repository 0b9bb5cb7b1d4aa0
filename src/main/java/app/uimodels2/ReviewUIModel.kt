/*
 * Holds a review's title, summary, facts, articles and optional properties, and flattens them into
 * an Android Parcel. writeToParcel writes the fields in a fixed order, and ReviewCreator reads
 * them back in that same order. Each list is prefixed by its length, so the reader knows how many
 * nested items to decode from the shared parcel.
 */
package app.uimodels2

import android.os.Parcel
import android.os.Parcelable
import co.belrovel.android.common.RawStringOrStringRes

data class ReviewUIModel(
    val id: String,
    val title: RawStringOrStringRes,
    val summary: RawStringOrStringRes,
    val facts: List<ReviewFactUIModel> = listOf(),
    val articles: List<ArticleUIModel> = listOf(),
    var properties: HashMap<String, Any>? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            writeSerializable(title)
            writeSerializable(summary)
            // The count comes first, so the reader can build the list with List(size) before each
            // fact reads its own data.
            writeInt(facts.size)
            facts.forEach { it.writeToParcel(dest, flags) }
            writeInt(articles.size)
            articles.forEach { it.writeToParcel(dest, flags) }
            // Writes a presence flag, then the size and the key/value pairs. For example, {"a" to
            // 1} writes 1, 1, "a" and then the value, while null writes only 0.
            properties.let {
                if (it == null) {
                    writeInt(0)
                }
                else {
                    writeInt(1)
                    writeInt(it.size)
                    it.forEach {  entry ->
                        writeString(entry.key)
                        writeValue(entry.value)
                    }
                }

            }
        }
    }

    class ReviewCreator : Parcelable.Creator<ReviewUIModel> {
        override fun createFromParcel(parcel: Parcel) =
            ReviewUIModel(
                id = parcel.readString()!!,
                title = parcel.readSerializable() as RawStringOrStringRes,
                summary = parcel.readSerializable() as RawStringOrStringRes,
                facts = List(parcel.readInt()) { ReviewFactUIModel.CREATOR.createFromParcel(parcel) },
                articles = List(parcel.readInt()) { ArticleUIModel.CREATOR.createFromParcel(parcel) },
                properties = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    HashMap<String, Any>(size).also { map ->
                        repeat(size) {
                            // Each key is read before its value, matching the write order above.
                            map[parcel.readString()!!] = parcel.readValue(ReviewUIModel::class.java.classLoader)!!
                        }
                    }
                }
            )

        override fun newArray(size: Int) = arrayOfNulls<ReviewUIModel?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReviewUIModel> = ReviewCreator()
    }
}
