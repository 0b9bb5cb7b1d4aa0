/*
 * Keeps a user's favorite publications in memory and syncs them with a remote source. Adding or
 * removing ids calls the source first. On success it asks the media handler to refetch favorite
 * media, patches the local id list, then reloads issue readings through refresh. Readings are
 * cached and also emitted as states on a flow that replays the latest one. isFavorite reads the
 * cached readings, not the id list, so toggling depends on refresh having run.
 */
package co.belrovel.android.domain.handlers.impl

import co.belrovel.android.domain.handlers.MediaPageHandler
import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.handlers.FavoritesHandler
import co.belrovel.android.models.IssueReading
import co.belrovel.android.models.result.StatusResponseResult
import data.remote.FavoritePublicationsSource
import entitymapper.toIssueReading
import entitymapper.toPublication
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import logging.Logger

@Singleton
class FavoritesPublicationsHandlerImpl @Inject constructor(
    private val favoritesPublicationsRepository: FavoritePublicationsSource,
    private val userHandler: UserHandler,
    private val mediaPublicationsHandler: MediaPageHandler
) : FavoritesHandler {

    /**
     * replay = 1 lets a collector that subscribes late still get the last emitted state.
     */
    private val events = MutableSharedFlow<FavoritesHandler.LatestIssuesState>(replay = 1)
    private val eventsFlow: SharedFlow<FavoritesHandler.LatestIssuesState> = events
    /**
     * refresh replaces this list; latestIssues returns the list object itself, not a copy.
     */
    private var issueReadings = mutableListOf<IssueReading>()
    /**
     * Filled by fetchFavoritesIssueAndDigitalPublications and patched after each successful add or
     * remove; isFavorite never reads it.
     */
    private val favoriteIds: MutableStateFlow<List<Int>> = MutableStateFlow(emptyList())

    override val latestIssues: List<IssueReading>
        get() = issueReadings

    override suspend fun removeFavoritePublications(favoritesPublications: List<Int>): FavoritesHandler.FavoriteChange {
        val state = try {
            // If the source reports success for an empty list, first() below throws
            // NoSuchElementException, which the catch turns into Error with a null id.
            when (favoritesPublicationsRepository.removeFavoritePublications(favoritesPublications)) {
                is StatusResponseResult.Success -> {
                    // The media refetch is awaited before the local ids change and before refresh
                    // runs.
                    mediaPublicationsHandler.fetchFavoritesMedia()
                    favoriteIds.update { favoriteIds ->
                        favoriteIds.toMutableList().apply {
                            // removeAll drops every occurrence of each given id.
                            removeAll(favoritesPublications)
                        }
                    }
                    // Only the first id is reported even when several were removed.
                    FavoritesHandler.FavoriteChange.Removed(favoritesPublications.first())
                }
                is StatusResponseResult.Error -> FavoritesHandler.FavoriteChange.Error(
                    id = favoritesPublications.firstOrNull()
                )
            }
        } catch (e: Exception) {
            FavoritesHandler.FavoriteChange.Error(favoritesPublications.firstOrNull(), e)
        }
        // Only Added and Removed trigger refresh, so this call returns only after refresh does.
        return handleFavoritesPublicationsUpdate(state)
    }

    override suspend fun addFavoritePublications(favoritesPublications: List<Int?>): FavoritesHandler.FavoriteChange {
        // A publication without an id can't be sent.
        val favoritesPublications = favoritesPublications.filterNotNull()
        val state = try {
            when (favoritesPublicationsRepository.addFavoritePublications(favoritesPublications)) {
                is StatusResponseResult.Success -> {
                    mediaPublicationsHandler.fetchFavoritesMedia()
                    favoriteIds.update { favoriteIds ->
                        favoriteIds.toMutableList().apply {
                            // addAll does not dedupe: adding 7 when the list already holds 7 gives
                            // [7, 7].
                            addAll(favoritesPublications)
                        }
                    }
                    FavoritesHandler.FavoriteChange.Added(favoritesPublications.first())
                }
                is StatusResponseResult.Error -> FavoritesHandler.FavoriteChange.Error(
                    id = favoritesPublications.firstOrNull()
                )
            }
        } catch (e: Exception) {
            FavoritesHandler.FavoriteChange.Error(favoritesPublications.firstOrNull(), e)
        }
        return handleFavoritesPublicationsUpdate(state)
    }

    override val state: SharedFlow<FavoritesHandler.LatestIssuesState>
        get() = eventsFlow

    /**
     * Because collect suspends until the source flow completes, refresh returns only then.
     */
    override suspend fun refresh() {
        // Non-premium users get Empty without any call to the source.
        if (!userHandler.isPremium()) {
            events.emit(FavoritesHandler.LatestIssuesState.Empty)
            return
        }
        favoritesPublicationsRepository.getIssueReadings()
            .catch {
                // After an upstream error this logs it, emits Empty and ends the flow, so refresh
                // returns normally.
                Logger.logError(it)
                events.emit(FavoritesHandler.LatestIssuesState.Empty)
            }
            // Only react when the list of publications actually changes
            .distinctUntilChangedBy { readings -> readings.map { it.issue.publicationId } }
            .map {
                // Sorted newest release date first; equal dates fall back to ascending title.
                it.map { it.toIssueReading() }
                    .sortedWith(TitleTieBreakComparator(ReleaseDateComparator()))
            }
            .collect { issues ->
                setIssueReadings(issues.toMutableList())
                // The cache is set before emitting, so collectors that read latestIssues see the
                // same list.
                events.emit(FavoritesHandler.LatestIssuesState.Loaded(issues))
            }
    }

    /**
     * Despite the name, this toggles: if 7 is among the cached readings it is removed, otherwise
     * added.
     */
    override suspend fun addFavorite(publicationId: Int): FavoritesHandler.FavoriteChange =
        if (isFavorite(publicationId))
            removeFavoritePublications(listOf(publicationId))
        else
            addFavoritePublications(listOf(publicationId))

    override fun clear() {
        issueReadings.clear()
        // tryEmit is used because clear is not a suspend function.
        events.tryEmit(FavoritesHandler.LatestIssuesState.Empty)
        favoriteIds.value = emptyList()
    }

    override suspend fun fetchFavoritesIssueAndDigitalPublications() {
        favoritesPublicationsRepository.getPublications()
            .map { it.orEmpty().map { it.toPublication().id } }
            .catch { Logger.logErrorMessage(it, "Error fetching Favorites Publications...") }
            .collectLatest {
                // collectLatest replaces the whole list on each emission rather than merging.
                favoriteIds.value = it
            }
    }

    override fun isFavorite(publicationId: Int?) =
        publicationId?.let {
            latestIssues.filterNotNull().map { it.issue.publicationId }.contains(it)
        } ?: false

    private suspend fun handleFavoritesPublicationsUpdate(state: FavoritesHandler.FavoriteChange): FavoritesHandler.FavoriteChange {
        when (state) {
            is FavoritesHandler.FavoriteChange.Added,
            is FavoritesHandler.FavoriteChange.Removed -> refresh()
            else -> {}
        }
        return state
    }

    /**
     * Stores the caller's list itself, so later changes to it show through latestIssues.
     */
    fun setIssueReadings(issues: MutableList<IssueReading>) {
        issueReadings = issues
    }

    private class ReleaseDateComparator : Comparator<IssueReading> {
        override fun compare(o1: IssueReading, o2: IssueReading) =
            compareValues(o2.issue.releaseDate, o1.issue.releaseDate)
    }

    private class TitleTieBreakComparator(private val comparator: Comparator<IssueReading>) :
        Comparator<IssueReading> {
        override fun compare(o1: IssueReading, o2: IssueReading): Int {
            val diff = comparator.compare(o1, o2)
            return if (diff == 0)
                // compareValues puts a null title before any non-null title.
                compareValues(o1.issue.publication?.title, o2.issue.publication?.title)
            else diff
        }
    }

    /**
     * Returns the mutable flow itself, so callers can overwrite the ids.
     */
    fun getFavoriteIds(): MutableStateFlow<List<Int>> = favoriteIds
}
