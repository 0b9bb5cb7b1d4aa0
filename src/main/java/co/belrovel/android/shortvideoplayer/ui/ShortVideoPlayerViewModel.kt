/*
 * Drives a paged short-video player: it takes the video list from saved state, hands it to the
 * player manager, and mirrors the manager's player pool, mute preference and per-page playback
 * details into one PlayersUiState flow keyed by page index. UI events enter through onEvent, which
 * sends each to a handler that calls the player manager, rewrites the page's entry through the
 * copy-on-write map helpers, and reports to the analytics tracker. Play and mute icons and player
 * controls are hidden by coroutine timers that fire after three seconds. Each timer's Job is
 * cancelled before it is replaced, so an older timer cannot hide an element that was just shown
 * again. The firstPlaybackPending flag and maxProgressPercentage are shared between the playback
 * and progress handlers and the close tracking.
 */
package co.belrovel.android.shortvideoplayer.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.model.Video
import co.belrovel.android.shortvideoplayer.ui.state.MuteIconState
import co.belrovel.android.shortvideoplayer.ui.state.PlayIconState
import co.belrovel.android.shortvideoplayer.ui.state.PlayerState
import app.player.events.PlayerEvent
import featureflags.FeatureFlags
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import app.util.math.MathFunctions.Companion.floatToInt
import ui.playback.PlayerUiState
import ui.playback.PlayersUiState

@HiltViewModel
internal class ShortVideoPlayerViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val eventsTracker: AnalyticsTracker,
    private val featureToggleRepo: FeatureFlags,
    private val playerManager: PlayerManager,
) : FlowViewModel<PlayersUiState, Unit, PlayerEvent>() {

    /**
     * Read from saved state and empty when the key is missing; every videos[index] lookup below
     * needs the page index to lie inside this list.
     */
    var videos: List<Video> = savedStateHandle["initial_list_of_videos_key"] ?: emptyList()
    /**
     * The state starts with only the video count; per-page entries appear once the player pool
     * emits.
     */
    val uiStateFlow = MutableStateFlow(
        PlayersUiState(
            totalVideoCount = videos.size
        )
    )
    /**
     * Callers get a read-only view, so every change goes through uiStateFlow.update in this class.
     */
    override val uiState: StateFlow<PlayersUiState>
        get() = uiStateFlow.asStateFlow()

    /**
     * Stays true until the first playing-state change of any kind; while it is true, VideoClosed
     * events are dropped so that opening the screen is not reported as a close.
     */
    private var firstPlaybackPending = true
    /**
     * Pending timer that resets the mute icon to HIDDEN; it is cancelled before each new mute
     * toggle starts its own timer.
     */
    private var muteIconJob: Job? = null
    private var playIconJob: Job? = null
    private var hideControlsJob: Job? = null
    /**
     * Highest whole percentage reached on the current page; it only grows during playback, is
     * reported on close and is reset to 0 on a page change.
     */
    private var maxProgressPercentage: Int = 0

    /**
     * The video list reaches the manager before the pool and audio observers start collecting.
     */
    init {
        loadVideos()
        observePlayerPool()
        observeAudioPreferences()
    }

    /**
     * Load videos in the player manager
     */
    private fun loadVideos() {
        playerManager.setVideos(videos)
    }

    /**
     * Observe audio preferences
     */
    private fun observeAudioPreferences() {
        viewModelScope.launch {
            // collectLatest writes each new preference into every entry present at that moment;
            // entries built later by the pool observer do not get it from this path.
            playerManager.audioPreferences.collectLatest { isMuted ->
                uiStateFlow.update { state ->
                    state.copy(
                        playerUiStates = updateAllPlayerUiStates(state.playerUiStates) { playerUiState ->
                            playerUiState.copy(isMuted = isMuted)
                        }
                    )
                }
            }
        }
    }

    /**
     * Observe player pool
     */
    private fun observePlayerPool() {
        viewModelScope.launch {
            // A null pool emission is ignored. A non-null one replaces the whole map with fresh
            // PlayerUiState objects, so progress, icons and controls set earlier for a page are
            // not carried over. The pool key serves as both the page index and the index into
            // videos: for example, a pool of {2: p} becomes {2: PlayerUiState(pageIndex = 2, video
            // = videos[2], player = p)}.
            playerManager.getPlayerPoolState().collect { players ->
                players?.let { emit ->
                    uiStateFlow.update { state ->
                        state.copy(
                            playerUiStates = emit.mapNotNull { (id, player) ->
                                PlayerUiState(pageIndex = id, video = videos[id], player = player)?.let { playerUiState -> id to playerUiState }
                            }
                                .toMap()
                        )
                    }
                }
            }
        }
    }

    private fun onAppSentToBackground() {
        Logger.d("App sent to background")
        viewModelScope.launch {
            // first() takes the pool's current snapshot, or waits for its first emission. The
            // player is paused only if it is actually playing. Controls are then shown with
            // hideAfterDelay set to false, so they stay visible with no hide timer.
            val player = playerManager.getPlayerPoolState().first()?.get(uiState.value.currentPlayerIndex)
            player?.let {
                if (player.isPlaying) {
                    onEvent(PlayerEvent.PagePlayerEvent.OnPausePlayer(uiState.value.currentPlayerIndex))
                    onEvent(
                        PlayerEvent.PagePlayerEvent.ShowPlayerControls(
                            uiState.value.currentPlayerIndex,
                            false
                        )
                    )
                }
            }
        }
    }

    /**
     * The order matters: VideoClosed is sent while currentPlayerIndex still points at the old
     * page, so the close report carries the old video and its maxProgressPercentage. Only after
     * that are the index moved, the manager's page selected and the maximum reset.
     */
    private fun onPageChange(newPageIndex: Int) {
        Logger.d("Page change", "Page changed to $newPageIndex")
        onEvent(
            PlayerEvent.PagePlayerEvent.VideoClosed(uiState.value.currentPlayerIndex)
        )
        // Pause all players before changing page
        playerManager.pausePlayers()
        uiStateFlow.update { state ->
            state.copy(currentPlayerIndex = newPageIndex)
        }
        playerManager.selectPage(newPageIndex)
        maxProgressPercentage = 0
    }

    private fun onPlayingStateChanged(pageIndex: Int, isPlaying: Boolean) {
        Logger.d("Video player ${if (isPlaying) "has resumed playing" else "has been paused"}")
        // This is cleared on a pause as well as on a play, since either shows that the player has
        // started.
        if (firstPlaybackPending) {
            firstPlaybackPending = false
        }
        updatePlayerState(
            pageIndex,
            if (isPlaying) PlayerState.PLAYING else PlayerState.PAUSED
        )
    }

    /**
     * The event carries the volume before the toggle, so a volume of 0 means the player is muted
     * now and gets unmuted. For example, a volume of 0.5 leads to mute(), a mute analytics event,
     * a MUTED icon and a saved preference of true. The analytics event uses the current page's
     * video rather than pageIndex.
     */
    private fun onPlayerAudioChanged(pageIndex: Int, currentVolume: Float) {
        val isCurrentlyMuted = currentVolume == 0f
        // mute or unmute according to the current player state
        if (isCurrentlyMuted) {
            playerManager.unmute()
        } else {
            playerManager.mute()
        }
        trackMuteChange(isMuted = !isCurrentlyMuted)
        updateMuteIconState(pageIndex, !isCurrentlyMuted)
        // save this as the user audio preference
        viewModelScope.launch { playerManager.setMuted(muted = !isCurrentlyMuted) }
    }

    /**
     * Controls are always shown at once. A new hide timer starts only when hideAfterDelay is true
     * and the feature flag allows it; otherwise the controls stay until something else hides them.
     */
    private fun onShowPlayerControls(
        pageIndex: Int,
        hideAfterDelay: Boolean
    ) {
        // Cancel the current hidePlayerControls Job if exists
        hideControlsJob?.cancel()
        // Show player controls for the selected video
        updatePlayerControlsVisibility(
            pageIndex,
            true
        )
        if (hideAfterDelay && featureToggleRepo.isSstAvailable()) {
            // Now launch a new Job that will hide player controls after a delay
            viewModelScope.launch {
                // The inner job is the one stored, so a later hideControlsJob?.cancel() stops the
                // pending hide.
                hideControlsJob = launch {
                    timedHidePlayerControls().collect { showControls ->
                        showControls?.let { updatePlayerControlsVisibility(pageIndex, it) }
                    }
                }
            }
        }
    }

    private fun onVideoProgressChanged(pageIndex: Int, progressMS: Long) {
        // The duration is multiplied by 1000 to compare with milliseconds. For example, a duration
        // of 40 gives 40000; a progress of 10000 ms then gives a ratio of 0.25 and a percentage of
        // 25. A null or zero duration, or a negative progress, gives a ratio of 0.
        val totalVideoDurationMS = (videos[pageIndex].duration ?: 0) * 1000
        val videoPositionRatio = if (totalVideoDurationMS > 0 && progressMS >= 0) {
            progressMS.toFloat() / totalVideoDurationMS.toFloat()
        } else {
            0f
        }
        val videoProgressPercentage: Int = videoPositionRatio.toProgressPercentage()
        // The entry stores the raw, unclamped ratio rather than the percentage, and the whole
        // seconds truncated, so 10999 ms becomes 10.
        uiStateFlow.update { state ->
            state.copy(
                playerUiStates = updatePlayerUiState(
                    state.playerUiStates,
                    pageIndex
                ) { playerUiState ->
                    playerUiState.copy(
                        currentVideoProgressPercentage = videoPositionRatio,
                        currentVideoProgressSeconds = (progressMS / 1000).toInt()
                    )
                }
            )
        }
        if (videoProgressPercentage > maxProgressPercentage) {
            maxProgressPercentage = videoProgressPercentage
        }
    }

    /**
     * Clamps the ratio to the range 0 to 1 before scaling; for example 1.2 gives 100, -0.1 gives
     * 0, and 0.25 gives floatToInt(25.0f).
     */
    private fun Float.toProgressPercentage(): Int {
        return when {
            // prevent negative progress
            this < 0.0f -> 0
            // prevent progress greater than 100%, we can never be more than 100% progress of a video
            this > 1.0f -> 100
            else -> floatToInt(this * 100)
        }
    }

    /**
     * When isError is false, the page is reset to IDLE rather than to its earlier state.
     */
    private fun setErrorState(pageIndex: Int, isError: Boolean) {
        uiStateFlow.update { state ->
            state.copy(
                playerUiStates = updatePlayerUiState(
                    state.playerUiStates,
                    pageIndex
                ) { playerUiState ->
                    playerUiState.copy(playerState = if (isError) PlayerState.ERROR else PlayerState.IDLE)
                }
            )
        }
    }

    /**
     * Emits a single null three seconds after collection starts. If the collecting job is
     * cancelled before then, nothing is emitted. The collector turns null into HIDDEN.
     */
    private fun timedHideMuteIcon(): Flow<MuteIconState?> = flow {
        emit(Unit)
    }.transformLatest {
        delay(3_000)
        emit(null)
    }

    private fun timedHidePauseIcon(): Flow<PlayIconState?> = flow {
        emit(Unit)
    }.transformLatest {
        delay(3_000)
        emit(null)
    }

    /**
     * Emits a single false after three seconds, which callers pass to
     * updatePlayerControlsVisibility to hide the controls.
     */
    fun timedHidePlayerControls(): Flow<Boolean?> = flow {
        emit(Unit)
    }.transformLatest {
        delay(3_000)
        emit(false)
    }

    /**
     * Like the other tracking helpers, this reports on the current page rather than on an event's
     * page, and it reports nothing when that page has no UI state entry.
     */
    private fun trackPause() {
        val currentVideo = videos[uiState.value.currentPlayerIndex]
        uiState.value.playerUiStates[uiState.value.currentPlayerIndex]?.let { currentUiState ->
            eventsTracker.trackPause(
                videoId = currentVideo.id,
                videoTitle = currentVideo.title,
                isMuted = currentUiState.isMuted,
                playerState = currentUiState.playerState
            )
        }
    }

    private fun trackMuteChange(isMuted: Boolean) {
        val currentVideo = videos[uiState.value.currentPlayerIndex]
        if (isMuted.not()) {
            eventsTracker.trackUnmute(
                videoId = currentVideo.id,
                videoTitle = currentVideo.title
            )
        } else {
            eventsTracker.trackMute(
                videoId = currentVideo.id,
                videoTitle = currentVideo.title
            )
        }
    }

    /**
     * The progress sent is maxProgressPercentage, the furthest point reached, not the current
     * position.
     */
    private fun trackVideoClosed() {
        val currentVideo = videos[uiState.value.currentPlayerIndex]
        uiState.value.playerUiStates[uiState.value.currentPlayerIndex]?.let { currentUiState ->
            eventsTracker.trackVideoClosed(
                videoId = currentVideo.id,
                videoTitle = currentVideo.title,
                progressPercent = maxProgressPercentage,
                isMuted = currentUiState.isMuted,
                playerState = currentUiState.playerState
            )
        }
    }

    private fun trackVideoEnd() {
        val currentVideo = videos[uiState.value.currentPlayerIndex]
        uiState.value.playerUiStates[uiState.value.currentPlayerIndex]?.let { currentUiState ->
            eventsTracker.trackVideoEnd(
                videoId = currentVideo.id,
                videoTitle = currentVideo.title,
                isMuted = currentUiState.isMuted,
                playerState = currentUiState.playerState
            )
        }
    }

    private fun trackPlay() {
        val currentVideo = videos[uiState.value.currentPlayerIndex]
        uiState.value.playerUiStates[uiState.value.currentPlayerIndex]?.let { currentUiState ->
            eventsTracker.trackPlay(
                videoId = currentVideo.id,
                videoTitle = currentVideo.title,
                isMuted = currentUiState.isMuted,
                playerState = currentUiState.playerState
            )
        }
    }

    /**
     * Runs in a coroutine so that it can cancel and restart the icon timer and the controls timer.
     * It shows the new mute icon straight away and returns it to HIDDEN after three seconds. It
     * does not show the controls; it only schedules hiding them when the flag allows it.
     */
    private fun updateMuteIconState(pageIndex: Int, isMuted: Boolean) {
        viewModelScope.launch {
            hideControlsJob?.cancel()
            muteIconJob?.cancel()
            uiStateFlow.update { state ->
                state.copy(
                    playerUiStates = updatePlayerUiState(
                        state.playerUiStates,
                        pageIndex
                    ) { playerUiState ->
                        playerUiState.copy(
                            isMuted = isMuted,
                            muteIconState = if (isMuted) MuteIconState.MUTED else MuteIconState.UNMUTED
                        )
                    }
                )
            }
            // Launch the Job to hide the muteIcon
            muteIconJob = launch {
                timedHideMuteIcon().collect { muteIconState ->
                    uiStateFlow.update { state ->
                        state.copy(
                            playerUiStates = updatePlayerUiState(
                                state.playerUiStates,
                                pageIndex
                            ) { playerUiState ->
                                playerUiState.copy(muteIconState = muteIconState ?: MuteIconState.HIDDEN)
                            }
                        )
                    }
                }
            }
            if (featureToggleRepo.isSstAvailable()) {
                // Launch the Job to hide the Controls
                hideControlsJob = launch {
                    timedHidePlayerControls().collect { showControls ->
                        showControls?.let { updatePlayerControlsVisibility(pageIndex, it) }
                    }
                }
            }
        }
    }

    /**
     * Only PLAYING gets a PLAYING icon and the hide timers. Any other state, including the IDLE
     * sent on a page change, shows the PAUSED icon with no timer, and the cancelled controls timer
     * leaves the controls as they are.
     */
    private fun updatePlayIconState(pageIndex: Int, playerState: PlayerState) {
        viewModelScope.launch {
            hideControlsJob?.cancel()
            playIconJob?.cancel()
            uiStateFlow.update { state ->
                state.copy(
                    playerUiStates = updatePlayerUiState(
                        state.playerUiStates,
                        pageIndex
                    ) { playerUiState ->
                        playerUiState.copy(
                            playIconState = if (playerState == PlayerState.PLAYING) {
                                PlayIconState.PLAYING
                            } else {
                                PlayIconState.PAUSED
                            }
                        )
                    }
                )
            }
            if (playerState == PlayerState.PLAYING) {
                if (featureToggleRepo.isSstAvailable()) {
                    hideControlsJob = launch {
                        timedHidePlayerControls().collect { showControls ->
                            showControls?.let { updatePlayerControlsVisibility(pageIndex, it) }
                        }
                    }
                }
                // Launch the Job to hide playPauseIcon
                playIconJob = launch {
                    timedHidePauseIcon().collect { playIconState ->
                        uiStateFlow.update { state ->
                            state.copy(
                                playerUiStates = updatePlayerUiState(
                                    state.playerUiStates,
                                    pageIndex
                                ) { playerUiState ->
                                    playerUiState.copy(playIconState = playIconState ?: PlayIconState.HIDDEN)
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Update the visibility of the player controls of the selected video.
     * Function only takes into account the desired visibility and not the
     * [PlayerState] of the player.
     */
    fun updatePlayerControlsVisibility(pageIndex: Int, showControls: Boolean) {
        // Has no effect when the page has no entry in the map, because updatePlayerUiState then
        // returns the map unchanged.
        uiStateFlow.update { state ->
            state.copy(
                playerUiStates = updatePlayerUiState(
                    state.playerUiStates,
                    pageIndex
                ) { playerUiState ->
                    playerUiState.copy(showPlayerControls = showControls)
                }
            )
        }
    }

    private fun updatePlayerState(pageIndex: Int, newState: PlayerState) {
        uiStateFlow.update { state ->
            state.copy(
                playerUiStates = updatePlayerUiState(
                    state.playerUiStates,
                    pageIndex
                ) { playerUiState ->
                    playerUiState.copy(playerState = newState)
                }
            )
        }
    }

    /**
     * Returns a new map with only pageIndex replaced. An update for a page that is not in the pool
     * is dropped silently. It runs inside MutableStateFlow.update, which may call its lambda more
     * than once under contention, so updateAction must have no side effects.
     */
    private fun updatePlayerUiState(
        playerUiStates: Map<Int, PlayerUiState>,
        pageIndex: Int,
        updateAction: (PlayerUiState) -> PlayerUiState,
    ): Map<Int, PlayerUiState> {
        val playerUiStateToUpdate = playerUiStates[pageIndex]
        return playerUiStateToUpdate?.let {
            playerUiStates + (pageIndex to updateAction(it))
        } ?: playerUiStates
    }

    /**
     * Applies updateAction to every entry and keeps the keys; an empty map gives an empty map.
     */
    fun updateAllPlayerUiStates(
        playerUiStates: Map<Int, PlayerUiState>,
        updateAction: (PlayerUiState) -> PlayerUiState,
    ): Map<Int, PlayerUiState> {
        return playerUiStates.mapValues { (_, playerUiState) ->
            updateAction(playerUiState)
        }
    }

    // Events -------------------------------------------------------------------------------------

    override fun onEvent(event: PlayerEvent) {
        when (event) {
            is PlayerEvent.PagePlayerEvent.ToggleMute ->
                onPlayerAudioChanged(event.pageIndex, event.currentVolumeLevel)

            is PlayerEvent.PagePlayerEvent.PlayingStateChange ->
                onPlayingStateChanged(event.pageIndex, event.isPlaying)

            is PlayerEvent.PagePlayerEvent.VideoProgressChange ->
                onVideoProgressChanged(event.pageIndex, event.progressMS)

            is PlayerEvent.PagePlayerEvent.VideoClosed -> {
                if (firstPlaybackPending) {
                    // to avoid the tracking of video close on open.
                    return
                }
                trackVideoClosed()
            }

            is PlayerEvent.PagePlayerEvent.VideoEndReached ->
                trackVideoEnd()

            is PlayerEvent.PagePlayerEvent.PlayerError -> {
                Logger.d("An error has occurred with the video player. Error code: ${event.playerErrorCode}")
                // The error is reported against the current page's video, while the ERROR state is
                // set on event.pageIndex.
                val currentVideo = videos[uiState.value.currentPlayerIndex]
                eventsTracker.trackError(
                    videoId = currentVideo.id,
                    videoTitle = currentVideo.title
                )
                updatePlayerState(event.pageIndex, PlayerState.ERROR)
                setErrorState(event.pageIndex, isError = true)
            }

            is PlayerEvent.PagePlayerEvent.ShowPlayerControls ->
                onShowPlayerControls(event.pageIndex, event.hideAfterDelay)

            is PlayerEvent.PagePlayerEvent.OnResumePlayer -> {
                updatePlayerState(event.pageIndex, PlayerState.PLAYING)
                updatePlayIconState(event.pageIndex, PlayerState.PLAYING)
                trackPlay()
            }

            is PlayerEvent.PagePlayerEvent.OnPausePlayer -> {
                // Every player is paused, but only the event's page is marked PAUSED and given the
                // paused icon.
                playerManager.pausePlayers()
                updatePlayerState(event.pageIndex, PlayerState.PAUSED)
                updatePlayIconState(event.pageIndex, PlayerState.PAUSED)
                trackPause()
            }

            is PlayerEvent.PagePlayerEvent.OnRetry -> {
                playerManager.retry(event.pageIndex)
                // The page shows LOADING until a later playing-state change or error replaces it.
                updatePlayerState(event.pageIndex, PlayerState.LOADING)
            }

            is PlayerEvent.PagePlayerEvent.OnStartPlayer -> {
                // The page is marked PLAYING before playback is requested; later
                // PlayingStateChange events correct the state if playback does not start.
                updatePlayerState(event.pageIndex, PlayerState.PLAYING)
                playerManager.startPlayback()
                trackPlay()
            }

            is PlayerEvent.PageChange -> {
                // The outgoing page is marked IDLE and its icon set to PAUSED before onPageChange
                // moves currentPlayerIndex.
                updatePlayerState(uiState.value.currentPlayerIndex, PlayerState.IDLE)
                updatePlayIconState(uiState.value.currentPlayerIndex, PlayerState.IDLE)
                onPageChange(event.newPageIndex)
            }

            // Matched by equality rather than with is, so this event is a single object.
            PlayerEvent.AppSentToBackground -> onAppSentToBackground()
        }
    }

    override fun onCleared() {
        // The manager's players are released before the base class finishes clearing the
        // ViewModel.
        playerManager.release()
        super.onCleared()
    }

    companion object
}
