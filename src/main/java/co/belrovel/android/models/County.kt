/*
 * Parcelable county record; @Parcelize generates the write and read code.
 */
package co.belrovel.android.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class County(
    val id: Int,
    val regionId: Int,
    val code: String,
    val name: String,
) : Parcelable
