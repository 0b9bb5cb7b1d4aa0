package reviews

import co.belrovel.android.common.RawStringOrStringRes

/**
 * What the daily-digest banner (ReviewsWidget) shows: its title and subtitle, the release date as
 * its body, and the "new" icon in front of the body while the digest is new.
 */
data class ReviewsBannerState(
    val bannerTitleKey: RawStringOrStringRes,
    val bannerSubtitleKey: RawStringOrStringRes,
    val showNewBadge: Boolean,
    val releaseDate: String,
) {
    fun title(): RawStringOrStringRes = bannerTitleKey

    fun subtitle(): RawStringOrStringRes = bannerSubtitleKey

    fun hasIcon(): Boolean = showNewBadge

    fun body(): String = releaseDate
}
