/*
 * Keeps a small window of media items preloaded around the current page of a short-video feed and
 * hands their prepared sources to pooled ExoPlayer instances. setVideos builds the item list and
 * moves to page 0. Each page change updates the index and the preload manager, then recomputes the
 * window: it adds missing items, drops items outside the window and releases their players, and
 * acquires players for newly added pages. Players with no media get their source only while the
 * pool-state flow is being collected. Likewise, the mute flag changes only while the
 * audio-preference flow is collected.
 */
package co.belrovel.android.shortvideoplayer.ui

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import co.belrovel.android.model.Video
import co.belrovel.android.shortvideoplayer.domain.usecases.GetVideoPlayerAudioPreferenceUseCase
import co.belrovel.android.shortvideoplayer.domain.usecases.SetVideoPlayerAudioPreferenceUseCase
import app.player.pool.PlayerPool
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager
import logging.Logger
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach

class PlayerManagerImpl @Inject constructor(
    preloadManagerBuilder: DefaultPreloadManager.Builder,
    getAudioPrefUseCase: GetVideoPlayerAudioPreferenceUseCase,
    private val setAudioPrefUseCase: SetVideoPlayerAudioPreferenceUseCase,
    private val playerPool: PlayerPool,

) : PlayerManager {
    private var muted: Boolean = false
    /**
     * -1 means no page is set yet, so updatePreloads returns early because getOrNull(-1) is null.
     */
    private var currentPageIndex = -1
    private var mediaItems = listOf<MediaItem>()

    /**
     * preloadingItems below holds only items this class added, so removals outside the window
     * never touch items it did not add.
     */
    private val preloadManager: DefaultPreloadManager = preloadManagerBuilder.build()

    // Using a Set to track items being preloaded.
    private val preloadingItems = mutableSetOf<MediaItem>()

    companion object

    /**
     * The flow is cold, so muted is written only while a caller collects the returned flow, and
     * distinctUntilChanged skips repeated values.
     */
    private val muteAudioPreference = getAudioPrefUseCase(Unit).distinctUntilChanged().onEach {
        Logger.d("Audio preference updated: $it")
        muted = it
    }

    override suspend fun setMuteAudioPreference(mute: Boolean) {
        Logger.d("Setting mute audio preference to: $mute")
        setAudioPrefUseCase(mute)
    }

    override fun getMuteAudioPreferenceState() = muteAudioPreference

    /**
     * A player whose mediaItemCount is 0 counts as not yet set up. Its map key is used directly as
     * an index into mediaItems.
     */
    private val playerPoolState = playerPool.playerMapFlow.onEach {
        it.forEach { (index, player) ->
            if (player.mediaItemCount == 0) {
                setupPlayer(index, player)
            }
        }
    }

    override fun getPlayerPoolState() = playerPoolState

    private fun updatePreloads() {

        mediaItems.getOrNull(currentPageIndex) ?: return

        val visiblePages = mutableSetOf<Int>()

        val currentMediaItemsInRange = mutableSetOf<MediaItem>()

        // The window spans three items where possible and is shifted at the edges. With 5 items,
        // page 0 gives 0..2, page 4 gives 2..4 and page 2 gives 1..3. With a single item the
        // window is 0..0.
        val startIndex =
            max(
                0,
                if (currentPageIndex == mediaItems.size - 1) {
                    currentPageIndex - 2
                } else {
                    currentPageIndex - 1
                },
            )

        val endIndex =
            min(
                mediaItems.size - 1,
                if (currentPageIndex == 0) {
                    currentPageIndex + 2
                } else {
                    currentPageIndex + 1
                },
            )

        mediaItems.forEachIndexed { index, item ->
            if (index in startIndex..endIndex) {
                currentMediaItemsInRange.add(item)
                // Only items without a media source are added, so items that are already preloaded
                // are not added again, and visiblePages lists only these new pages.
                val preloadedMediaSource = preloadManager.getMediaSource(item)
                if (preloadedMediaSource == null) {
                    preloadManager.add(item, index)
                    preloadingItems.add(item)
                    Logger.d("Requested preload for item $index")
                    visiblePages.add(index)
                }
            } else {
                // Items outside the window are removed only if they were tracked in
                // preloadingItems, and their pooled player is released.
                if (index != currentPageIndex && item in preloadingItems) {
                    preloadManager.remove(item)
                    preloadingItems.remove(item)
                    Logger.d("Requested removal of preload for item $index")
                    Logger.d("Stopping player for page $index")
                    playerPool.releasePlayer(index)
                }
            }
        }

        // Invalidating after all adds and removes lets the preload manager re-evaluate every item
        // against the current index. Players are acquired only after that.
        preloadManager.invalidate()

        visiblePages.forEach {
            playerPool.acquirePlayer(it)
        }
    }

    private fun setupPlayer(
        pageIndex: Int,
        player: ExoPlayer,
    ) {
        Logger.d("Setting up exo player for page: $pageIndex")
        // This throws if pageIndex is outside the current list, for example after reset has
        // emptied it.
        val currentPageMediaItem = mediaItems[pageIndex]
        val mediaSource = preloadManager.getMediaSource(currentPageMediaItem)
        // If the source is missing, the player is left without media and only an error is logged.
        if (mediaSource != null) {
            player.setMediaSource(mediaSource)
            player.volume = if (muted) 0f else 1f
            player.prepare()
        } else {
            Logger.e("Failed to get next MediaSource from PreloadManager")
        }
    }

    /**
     * currentPageIndex is kept, so nothing is preloaded again until setVideos or setCurrentPage
     * picks a valid page.
     */
    override fun reset() {
        playerPool.releaseAllPlayers()
        preloadManager.reset()
        preloadingItems.clear()
        mediaItems = emptyList()
    }

    override fun activatePlayer(index: Int) {
        playerPool.preparePlayer(index)
    }

    override fun mute() {
        playerPool.players.forEach { player ->
            player.volume = 0f
        }
    }

    override fun stopCurrentPlayer() {
        playerPool.playPage(currentPageIndex)
    }

    override fun unmute() {

        playerPool.players.forEach { player ->
            player.volume = 1f
        }
    }

    /**
     * This replaces the whole list and restarts at page 0, which triggers a new preload window.
     */
    override fun setVideos(videos: List<Video>) {
        this.mediaItems = videos.map {
            MediaItem.fromUri(it.videoUrl)
        }

        setCurrentPage(0)
    }

    override fun startCurrentPlayer() {
        playerPool.pausePlayer(currentPageIndex)
    }

    /**
     * When the new index equals the current one, neither branch runs, so a repeated callback does
     * no preload work.
     */
    override fun onPageChanged(newPageIndex: Int) {
        if (newPageIndex !in mediaItems.indices) {
            Logger.w("Attempted to change to index out of bounds: $newPageIndex")
            return
        }

        when {
            newPageIndex > currentPageIndex -> {
                setCurrentPage(newPageIndex)
            }

            newPageIndex < currentPageIndex -> {
                setCurrentPage(newPageIndex)
            }
        }
    }

    /**
     * A step past either end is logged and ignored by setCurrentPage's bounds check.
     */
    fun scrollToNext() {
        setCurrentPage(currentPageIndex + 1)
    }

    fun scrollToPrevious() {
        setCurrentPage(currentPageIndex - 1)
    }

    fun setCurrentPage(index: Int) {
        if (index !in mediaItems.indices) {
            Logger.w("Attempted to set current playing index out of bounds: $index")
            return
        }

        currentPageIndex = index
        Logger.d("Current playing index set to: $currentPageIndex")

        // The preload manager gets the new index before updatePreloads adds items and invalidates,
        // so the window is judged from this page.
        preloadManager.setCurrentPlayingIndex(index)
        updatePreloads()
    }
}
