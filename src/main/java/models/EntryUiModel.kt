package models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One entry row of a block (EntryWidget): its title, the icon at [imageUrl], and [action], the
 * deeplink a tap opens (an entry without one does not react to taps). Where the server sends no
 * title or image, [fallback] gives the row's own string and icon.
 */
data class EntryUiModel(
    val title: String? = null,
    val imageUrl: String? = null,
    val fallback: Fallback? = null,
    val action: String? = null,
) {
    data class Fallback(
        @StringRes val titleRes: Int,
        @DrawableRes val iconRes: Int? = null,
    )
}
