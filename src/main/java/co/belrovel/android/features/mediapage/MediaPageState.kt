/*
 * Holds everything the media page screen renders: the loaded page, follow status, the list of
 * entries with an optional selected index, and loading, error, bottom sheet and subscription
 * flags. The selected entry and the publication ids are derived from the list rather than stored.
 */
package co.belrovel.android.features.mediapage

import co.belrovel.android.model.MediaPage

data class MediaPageState(
    val mediaPage: MediaPage? = null,
    val isMediaFollowed: Boolean = false,
    val items: List<MediaPageAboutTabState> = emptyList(),
    val selectedItemIndex: Int? = null,
    val shouldDisplayMediaFollowCoachmark: Boolean = false,
    val isLoading: Boolean = false,
    val hasError: Boolean = false,
    val isBottomSheetVisible: Boolean = false,
    val showFollowAction: Boolean = true,
    val bottomSheetType: MediaPageViewModel.MediaPageBottomSheetType = MediaPageViewModel.MediaPageBottomSheetType.NONE,
    val isNotSubscribed: Boolean = false,
) {

    /**
     * Null when no index is set or when the index is out of range, for example index 3 with only
     * two items.
     */
    val selectedItem: MediaPageAboutTabState?
        get() = selectedItemIndex?.let {
            items.getOrNull(it)
        }

    fun getPublicationIds(): List<Int> {
        // Takes at most one id per entry. A newsfeed gives its first id and is skipped if its list
        // is empty, a publication gives its own id, and an about tab gives none. For [newsfeed [5,
        // 6], about, publication 9] the result is [5, 9].
        return items.mapNotNull {
            when (it) {
                is MediaPageAboutTabState.MediaPageNewsfeed -> it.publicationIds.firstOrNull()
                is MediaPageAboutTabState.MediaPagePublicationAndEdition -> it.publication.publicationId

                is MediaPageAboutTabState.MediaPageAboutTab -> null
            }
        }
    }
}
