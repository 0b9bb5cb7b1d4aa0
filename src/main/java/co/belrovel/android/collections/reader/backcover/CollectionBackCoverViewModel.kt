/*
 * Turns the back-cover page's related collection cards into LiveData for the view. Cards from
 * CollectionCardsHandler become Empty below three and are cut to five, the stream starts with
 * CollectionKind, and on error falls back to Empty unless a list was already loaded, which
 * hasCollections records.
 */
package co.belrovel.android.collections.reader.backcover

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import co.belrovel.android.collections.CollectionCardsHandler
import co.belrovel.android.collections.reader.CollectionArticlePage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import model.CollectionData
import logging.Logger

@HiltViewModel
class CollectionBackCoverViewModel @Inject constructor(
    collectionCardsHandler: CollectionCardsHandler,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Fails at construction unless the page is saved under BACK_COVER_PAGE_KEY.
     */
    private val page =
        savedStateHandle.get<CollectionArticlePage.BackCover>(BACK_COVER_PAGE_KEY)
            ?: throw IllegalArgumentException("Required value was null.")

    private var hasCollections = false

    val relatedCollections: LiveData<CollectionData> by lazy {
        collectionCardsHandler.relatedCollectionCards(
            page.collectionId,
            page.categoryId
        ).map {
            // We remove the collection if there are less than 3 cards.
            if (it is CollectionData.Loaded && it.collections.size < 3) {
                CollectionData.Empty
            } else {
                it
            }
        }.map {
            // Keep at most 5 cards.
            if (it is CollectionData.Loaded) {
                // The size check runs first, so 2 cards become Empty while 8 keep only the first
                // 5.
                it.copy(collections = it.collections.take(5))
            } else {
                it
            }
        }.onStart {
            emit(CollectionData.CollectionKind)
        }.catch { t ->
            Logger.e(t, "Error fetching collections.")
            // Set by onEach below catch, so after an error following a Loaded list, that list
            // stays shown.
            if (!hasCollections) {
                Logger.d("Hiding collections")
                emit(CollectionData.Empty)
            }
        }.onEach {
            hasCollections = it is CollectionData.Loaded
        }.asLiveData()
    }

    companion object {
        const val BACK_COVER_PAGE_KEY = "BACK_COVER_PAGE_KEY"
    }
}
