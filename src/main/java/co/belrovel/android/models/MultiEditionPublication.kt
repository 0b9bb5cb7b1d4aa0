/*
 * A publication made Parcelable by @Parcelize from its constructor properties. Only
 * rootPublicationId has no default.
 */
package co.belrovel.android.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MultiEditionPublication(
    val id: Int? = null,
    val name: String? = null,
    val isRootPublication: Boolean = false,
    val rootPublicationId: Int,
    val subEditions: List<Edition>? = null,
) : Parcelable
