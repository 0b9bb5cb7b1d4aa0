/*
 * Keeps an in-memory list of the latest issues from favorite publications and announces changes
 * through a shared event flow. Add and remove calls go to the repository and become a
 * FavoritesUpdate keyed by the first requested id. After Added or Removed, the call awaits
 * fetchLatestIssuesForFavoritesPublications, which collects the repository flow. Each batch it
 * collects is mapped, sorted, stored and emitted as LatestIssuesUpdated, while a logged-out user
 * or a flow error emits Reset instead.
 */
package co.belrovel.android.handlers

import co.belrovel.android.models.Issue
import co.belrovel.android.models.result.StatusResponseResult
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import mappers.IssueEntityMapper
import repositories.FavoritesPublicationsRepository
import timber.log.Timber

@Singleton
class FavoritesPublicationsHandlerImpl @Inject constructor(
    private val favoritesPublicationsRepository: FavoritesPublicationsRepository,
    private val userHandler: UserHandler,
) : FavoritesPublicationsHandler {
    /**
     * Replaced as a whole by setIssues and emptied by reset; getIssues returns this same list, not
     * a copy.
     */
    private var issues: MutableList<Issue> = ArrayList()

    /**
     * The spare buffer slot lets the non-suspending tryEmit in reset succeed while a collector is
     * still busy; with no subscribers, events are dropped.
     */
    private val mutableEvents = MutableSharedFlow<Event>(extraBufferCapacity = 1)
    private val events: SharedFlow<Event> = mutableEvents

    override fun getIssues(): List<Issue> = issues

    /**
     * publicationIds must not be empty: first() is called on every path, so an empty list ends
     * with NoSuchElementException thrown from the catch block.
     */
    override suspend fun removeFavoritesPublications(publicationIds: List<Int>): FavoritesUpdate =
        try {
            favoritesPublicationsRepository.removeFavorites(publicationIds).let {
                when (it) {
                    is StatusResponseResult.Success -> FavoritesUpdate.Removed(publicationIds.first())
                    is StatusResponseResult.Error -> FavoritesUpdate.Error(publicationIds.first())
                }
            }
        } catch (exception: Exception) {
            // Any exception from the repository is turned into an Error result instead of being
            // thrown on.
            FavoritesUpdate.Error(publicationIds.first(), exception)
        }.let { handleFavoritesPublicationsUpdate(it) }

    override suspend fun addFavoritesPublications(publicationIds: List<Int>): FavoritesUpdate =
        try {
            favoritesPublicationsRepository.addFavorites(publicationIds).let {
                when (it) {
                    is StatusResponseResult.Success -> FavoritesUpdate.Added(publicationIds.first())
                    is StatusResponseResult.Error -> FavoritesUpdate.Error(publicationIds.first())
                }
            }
        } catch (exception: Exception) {
            FavoritesUpdate.Error(publicationIds.first(), exception)
        }.let { handleFavoritesPublicationsUpdate(it) }

    override fun getEvents(): SharedFlow<Event> = events

    override fun reset() {
        issues.clear()
        mutableEvents.tryEmit(Event.Reset)
    }

    /**
     * A null id gives false; for stored issues with publication ids 3 and 7, an id of 7 gives
     * true.
     */
    override fun isFavoritePublication(id: Int?): Boolean =
        id?.let { getIssues().filterNotNull().map { issue -> issue.publicationId }.contains(it) }
            ?: false

    override suspend fun fetchLatestIssuesForFavoritesPublications() {
        // Emits Reset without clearing the stored issues, unlike reset().
        if (!userHandler.isLoggedIn()) {
            mutableEvents.emit(Event.Reset)
            return
        }
        favoritesPublicationsRepository.latestIssuesForFavorites
            .catch {
                // After an upstream failure the flow completes, so nothing more is collected until
                // the next fetch.
                Timber.e(it)
                mutableEvents.emit(Event.Reset)
            }
            // only react when the returned issue ids change
            .distinctUntilChangedBy { it.map { entity -> entity.id } }
            .map {
                // newest issues first, ties ordered by publication title
                it.map { entity -> IssueEntityMapper.map(entity) }
                    .sortedWith(compareByDescending(Issue::releaseDate).thenBy { it.publication?.title })
            }
            .collect {
                // The list is stored before the event is emitted, so a listener that calls
                // getIssues sees the new list.
                setIssues(it.toMutableList())
                mutableEvents.emit(Event.LatestIssuesUpdated(latestIssuesForFavoritesPublications = it))
            }
    }

    /**
     * Error updates are returned unchanged and trigger no refetch.
     */
    private suspend fun handleFavoritesPublicationsUpdate(update: FavoritesUpdate) = update.also {
        when (it) {
            is FavoritesUpdate.Added, is FavoritesUpdate.Removed -> {
                fetchLatestIssuesForFavoritesPublications()
            }
            else -> {
                // no-op
            }
        }
    }

    fun setIssues(issues: MutableList<Issue>) {
        this.issues = issues
    }

    sealed class Event {
        class LatestIssuesUpdated(val latestIssuesForFavoritesPublications: List<Issue>) : Event()

        object Reset : Event()
    }

    /**
     * id holds only the first of the ids passed to add or remove.
     */
    sealed class FavoritesUpdate(open val id: Int) {
        data class Added(override val id: Int) : FavoritesUpdate(id)

        data class Error(override val id: Int, val exception: Exception? = null) : FavoritesUpdate(id)

        data class Removed(override val id: Int) : FavoritesUpdate(id)
    }
}
