/*
 * Holds a short edition description that is built from a JSON object and written back to JSON or a
 * Parcel. The Parcel write order must match the read order in CREATOR. Because JSON output stores
 * the localized editionName under "editionName", a JSON round-trip turns the
 * ISSUE_MULTI_EDITION_MAIN marker into its localized text.
 */
package fr.dratetro.model

import android.os.Parcel
import android.os.Parcelable
import fr.dratetro.R
import fr.dratetro.utils.LKLocalizedString
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * LKEdition model Shortened Edition description
 */
class LKEdition(
  var issueId: Int = 0,
  var publicationId: Int = 0,
  var publicationName: String? = null,
  var displayName: String? = null,
) : LKModel(), Parcelable {

  /**
   * Input that is not a JSONObject leaves the defaults: ids 0 and null names.
   */
  constructor(jsonEdition: Any?) : this() {
    if (jsonEdition is JSONObject) {
      issueId = jsonEdition.optInt("issueId", 0)
      publicationId = jsonEdition.optInt("publicationId", 0)
      // Missing string keys become "" rather than null.
      publicationName = jsonEdition.optString("publicationName", "")
      displayName = jsonEdition.optString("editionName", "")
    }
  }

  /**
   * Get issue base title without edition name
   *
   * @param issueTitle
   * issue's title
   * @return nullable String issue base title without edition name
   */
  fun getIssueBaseTitle(issueTitle: String?): String? {
    // Reads the localized name, so a multi-edition main marker is matched by its display text.
    val editionName = editionName
    if (issueTitle.isNullOrEmpty() || editionName.isNullOrEmpty()) return null

    val titleBase: String?
    val indexOfEdition = issueTitle.indexOf(editionName, 0)
    titleBase =
      if (indexOfEdition > 0 && indexOfEdition < issueTitle.length) {
        // The result stops one character before the edition name, dropping the separator: for
        // "Daily North" with edition "North", the index is 6 and the result is "Daily". A match at
        // index 0 or no match (-1) gives null.
        issueTitle.substring(0, indexOfEdition - 1)
      } else {
        null
      }
    return titleBase
  }

  /**
   * Maps the multi-edition main marker to a string resource and returns any other displayName
   * unchanged.
   */
  val editionName: String?
    get() = if (displayName == "ISSUE_MULTI_EDITION_MAIN") LKLocalizedString.getString2(R.string.multi_edition_main) else displayName

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The fields are written in the order issueId, publicationId, publicationName, displayName,
    // which createFromParcel reads back in the same order.
    parcel.writeInt(issueId)
    parcel.writeInt(publicationId)
    parcel.writeString(publicationName)
    parcel.writeString(displayName)
  }

  companion object {
    @JvmStatic
    fun convertJSONArray(jsonEditionsObject: Any?): ArrayList<LKEdition> {
      val editions = ArrayList<LKEdition>()
      if (jsonEditionsObject is JSONArray) {
        for (i in 0 until jsonEditionsObject.length()) {
          val jsonEdition = jsonEditionsObject.optJSONObject(i)
          if (jsonEdition != null) {
            editions.add(LKEdition(jsonEdition))
          }
        }
      }
      return editions
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun getEditionJSONObject(edition: LKEdition?): JSONObject? {
      if (edition == null) return null

      val jsonEdition = JSONObject()
      jsonEdition.put("issueId", edition.issueId)
      jsonEdition.put("publicationId", edition.publicationId)
      jsonEdition.put("publicationName", edition.publicationName)
      // Writes the localized editionName rather than the raw displayName.
      jsonEdition.put("editionName", edition.editionName)
      return jsonEdition
    }

    @JvmField
    val CREATOR: Parcelable.Creator<LKEdition> = object : Parcelable.Creator<LKEdition> {
      override fun createFromParcel(`in`: Parcel): LKEdition = LKEdition(
        `in`.readInt(),
        `in`.readInt(),
        `in`.readString(),
        `in`.readString(),
      )

      override fun newArray(size: Int): Array<LKEdition?> = arrayOfNulls(size)

    }
  }
}
