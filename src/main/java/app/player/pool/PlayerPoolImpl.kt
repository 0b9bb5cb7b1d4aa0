package app.player.pool

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

import androidx.media3.exoplayer.source.preload.DefaultPreloadManager

import java.util.HashMap
import java.util.LinkedList
import java.util.Queue

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import logging.Logger

/**
 * Holds at most MAX_PLAYERS players keyed by page index; a released player keeps its entry until
 * assignPlayer moves it.
 */
class PlayerPoolImpl @Inject constructor(
    builder: DefaultPreloadManager.Builder,
) : PlayerPool {

    companion object {
        /**
         * Three covers a page plus both neighbours, the set that preemption never evicts.
         */
        private const val MAX_PLAYERS = 3
    }

    private val playerProvider: PlayerProvider = DefaultPlayerProvider(builder)

    /**
     * Holds page indices, not players: each names a released player still stored in playersByPage
     * under that index.
     */
    private val freeSlots: Queue<Int> = LinkedList<Int>()
    private val playersByPage = HashMap<Int, ExoPlayer>()

    private fun assignPlayer(pageIndex: Int) {
        // releasePlayer and the retry below lock the same monitor again on this thread; JVM
        // monitors are reentrant, so this does not deadlock.
        synchronized(playersByPage) {
            if (freeSlots.isNotEmpty()) {
                // Case 1: A free player slot is available. Re-assign it.
                val oldPageIndex = freeSlots.remove()
                // If no player is stored under the dequeued index, nothing is assigned on this
                // call.
                val playerToReassign = playersByPage[oldPageIndex]
                if (playerToReassign != null) {
                    playersByPage.remove(oldPageIndex)
                    playersByPage[pageIndex] = playerToReassign
                    Logger.debug("Re-assigned player for old page $oldPageIndex to page $pageIndex")
                    publishPlayers()
                    return
                }
            } else {
                // Case 2: No free slots. Check if we can create a new one.
                if (playersByPage.size < MAX_PLAYERS) {
                    // Under the max limit, so create a new player.
                    val newPlayer = playerProvider.createPlayer()
                    playersByPage[pageIndex] = newPlayer
                    publishPlayers()
                    return
                } else {
                    // Case 3: At the max limit. Find a player to preempt (release).
                    var farthestPage = -1
                    var maxDistance = -1

                    // The goal is to find the player assigned to the page
                    // that is farthest from the newly requested pageIndex.
                    // However, we must exclude the pages immediately adjacent to pageIndex
                    // because they are essential for smooth back and forward swiping.
                    playersByPage.keys.forEach { currentPage ->
                        // Exclude the target page itself and its immediate neighbors.
                        // (pageIndex - 1) and (pageIndex + 1) are the key for smooth swiping.
                        if (currentPage != pageIndex &&
                            currentPage != pageIndex + 1 &&
                            currentPage != pageIndex - 1
                        ) {
                            val distance = kotlin.math.abs(currentPage - pageIndex)
                            if (distance > maxDistance) {
                                maxDistance = distance
                                farthestPage = currentPage
                            }
                        }
                    }

                    // If we successfully found a player to preempt, release it and recursively
                    // call assignPlayer to try the Case 1 branch again.
                    if (farthestPage != -1) {
                        releasePlayer(farthestPage)
                        // releasePlayer queued farthestPage in freeSlots, so this call takes the
                        // first branch and recurses only once.
                        assignPlayer(pageIndex) // Retry, this time it will find the freed slot.
                    } else {
                        // This could happen if the number of players is not greater than 3,
                        // meaning all players are adjacent. A safe fallback.
                        Logger.error("Error acquiring a new player.")
                    }
                }
            }
        }
    }

    private fun pauseAll() {
        playersByPage.values.forEach {
            it.pause()
        }
    }

    private val playersState = MutableStateFlow<Map<Int, ExoPlayer>>(emptyMap())

    override val playerMapFlow: StateFlow<Map<Int, ExoPlayer>> = playersState.asStateFlow()

    override val players: List<ExoPlayer>
        get() = playersByPage.values.toList()

    private fun publishPlayers() {
        // toMap publishes a snapshot, so collectors never see later changes to the HashMap.
        playersState.update { playersByPage.toMap() }
    }

    override fun preparePlayer(pageIndex: Int) {
        playersByPage[pageIndex]?.apply {
            setPlayWhenReady(true)
            prepare()
        }
    }

    override fun releasePlayer(pageIndex: Int) {
        synchronized(playersByPage) {
            val playerToRelease = playersByPage[pageIndex]
            if (playerToRelease != null) {
                // The player is reset and made available to another page.

                Logger.debug("Releasing a player (${playerToRelease.hashCode()}) and making it available")

                playerToRelease.stop()
                playerToRelease.clearMediaItems()

                Logger.debug("Player for page $pageIndex is now free to use for new media")

                // We add the player back to the pool for reuse.
                if (!freeSlots.contains(pageIndex)) {
                    freeSlots.add(pageIndex)
                }
            }
        }
    }

    override fun pausePlayer(pageIndex: Int) {
        playersByPage[pageIndex]?.pause()
    }

    override fun releaseAllPlayers() {
        synchronized(playersByPage) {
            Logger.debug("Releasing all players. Count: ${playersByPage.size}")

            playersByPage.values.forEach { it.release() }
            playersByPage.clear()
            // Cleared together with the map so no queued index outlives its entry.
            freeSlots.clear()
            publishPlayers()
        }
    }

    override fun acquirePlayer(pageIndex: Int) {
        // A page with an entry keeps it, even if that entry was released.
        if (!playersByPage.containsKey(pageIndex)) {
            Logger.debug("Acquiring a player for new page $pageIndex")

            assignPlayer(pageIndex)
        } else {
            synchronized(playersByPage) {
                freeSlots.remove(pageIndex)
            }
        }
    }

    override fun playPage(pageIndex: Int) {
        // pauseAll covers every held page, including pageIndex; an unknown pageIndex gets only
        // that effect.
        pauseAll()
        playersByPage[pageIndex]?.play()
    }

    interface PlayerProvider {
        fun createPlayer(): ExoPlayer
    }

    private class DefaultPlayerProvider(
        private val builder: DefaultPreloadManager.Builder,
    ) : PlayerProvider {
        private var createdCount = 0
        override fun createPlayer(): ExoPlayer {
            val player = builder.buildExoPlayer()
            createdCount++
            player.setVolume(0f)
            player.setRepeatMode(Player.REPEAT_MODE_ONE)
            return player
        }
    }

}
