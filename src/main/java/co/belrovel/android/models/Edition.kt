/*
 * Parcelable edition record; issueId, publicationId and displayName are mutable, others fixed
 * after construction.
 */
package co.belrovel.android.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Edition(
    val id: Int? = null,
    var issueId: Int = 0,
    var publicationId: Int = 0,
    var displayName: String? = null,
    val isRootPublication: Boolean = false
) : Parcelable
