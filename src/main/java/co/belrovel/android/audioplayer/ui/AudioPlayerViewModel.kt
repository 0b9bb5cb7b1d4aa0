/*
 * Backs an audio player screen that plays one article's media track at a time and exposes a single
 * UiState flow, plus the container state held by ContainerStateHolder. initAudioPlayer must run
 * first: it starts the AudioPlayer and mirrors each player state into UiState. loadArticle fetches
 * the article and track, turns them into playlist metadata, saves the pair to PlaybackStorage,
 * loads the player and publishes one item card. Later, resumeCurrentPlayingStateIfNeeded rebuilds
 * that card from storage. Playback controls delegate to AudioPlayer, and the track* methods
 * forward the current card's article and track fields, together with live player position and
 * speed, to the analytics trackers.
 */
package co.belrovel.android.audioplayer.ui

import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEventNames
import app.analytics.AudioAnalyticsCommonProperties
import analytics.equalStrings
import app.audio.tracking.ContentEventTracker
import app.audio.tracking.ListeningSpeedTracker
import app.audioplayer.AudioPlayerCard
import app.audioplayer.AudioPlayerItemCard
import app.audioplayer.AudioPlayerLoadingCard
import app.uimodels2.ArticleUIModel
import co.belrovel.android.audioplayback.media.MediaMetadataCompatMapper
import co.belrovel.android.audioplayback.model.PlaybackSpeed
import co.belrovel.android.audioplayback.player.AudioPlayer
import co.belrovel.android.audioplayback.player.AudioPlayer.AudioPlayerState
import co.belrovel.android.audioplayback.player.PlaybackStorage
import co.belrovel.android.audioplayback.player.TrackLookup
import co.belrovel.android.audioplayer.analytics.AudioPlaybackTracker
import co.belrovel.android.audioplayer.domain.AudioMediaHandler
import co.belrovel.android.audioplayer.utils.ContainerStateHolder
import co.belrovel.android.audioplayer.utils.ContainerStateHolder.ContainerUIState
import co.belrovel.android.model.error.HttpUnauthorizedException
import co.belrovel.android.models.Article
import co.belrovel.android.models.MediaTrack
import logging.Logger
import okhttp3.internal.immutableListOf
import java.util.concurrent.TimeUnit
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every collaborator arrives through Hilt injection. The class keeps no state of its own beyond
 * the UI state flow and the id of the article last requested.
 */
@HiltViewModel
class AudioPlayerViewModel @Inject constructor(
    private val audioMediaHandler: AudioMediaHandler,
    private val containerStateHandler: ContainerStateHolder,
    private val mediaMetadataCompatMapper: MediaMetadataCompatMapper,
    private val audioPlayer: AudioPlayer,
    private val trackListManager: TrackLookup,
    private val persistentStorage: PlaybackStorage,
    private val audioPlayerAnalytics: ContentEventTracker,
    private val audioPlaybackTracker: AudioPlaybackTracker,
    private val audioConsumptionAnalytics: ListeningSpeedTracker
) :
    ViewModel() {

    /**
     * Reads straight through to the holder's flow on each access, so the view model never caches
     * the container state.
     */
    val containerState: StateFlow<ContainerUIState>
        get() = containerStateHandler.state

    /**
     * Loaded also serves as the loading state. Error carries the cause and a callback that the UI
     * can run to retry.
     */
    sealed class UiState {
        data class Error(val exception: Throwable?, val retryFunc: () -> Unit) : UiState()

        /**
         * With the defaults, the list holds just the loading placeholder card, nothing is selected
         * or playing, and playback reports STATE_NONE.
         */
        data class Loaded(
            val cards: List<AudioPlayerCard> = mutableListOf(AudioPlayerLoadingCard),
            val playingCardPosition: Int? = null,
            val playbackSpeed: PlaybackSpeed = PlaybackSpeed.SPEED_1_0,
            val isPlaying: Boolean = false,
            val isFinished: Boolean = false,
            val playbackState: Int = PlaybackStateCompat.STATE_NONE,
            val mediaController: MediaControllerCompat? = null
        ) : UiState()
    }

    /**
     * Set on every fetch so that an unauthorized error from the player can refetch the same
     * article.
     */
    private var currentArticleId: String? = null

    /**
     * The value starts as a default Loaded, which is the loading-card state, so observers never
     * see an empty value.
     */
    private val _uiState = MutableStateFlow<UiState>(UiState.Loaded())
    val uiState: StateFlow<UiState> = _uiState

    val containerStateFlow: StateFlow<ContainerUIState>
        get() = containerStateHandler.state


    /**
     * An unauthorized failure triggers a silent refetch of the last requested article. If no
     * article has been requested yet, that failure is dropped. Any other exception replaces the UI
     * state with Error.
     */
    private fun handleAudioPlayerException(exception: Exception) {
        when (exception) {
            is HttpUnauthorizedException -> {
                (currentArticleId)?.let { articleId ->
                    Logger.log("${exception.message}| articleId: $articleId")
                    // Passing fromExpiredToken stops the refetch from reporting another
                    // mini-player-opened event.
                    fetchArticleMediaTrack(articleId = articleId, fromExpiredToken = true)
                }
            }
            else -> _uiState.value = UiState.Error(exception) { }
        }
    }

    /**
     * Fills the common analytics properties from the card, using 0 or an empty string when
     * publication or title fields are null. The progress value is the player position at the
     * moment of the call. An event name matched by none of the branches sends nothing.
     */
    private fun sendAnalyticEvent(analyticEvent: String, itemCard: AudioPlayerItemCard) {
        val audioAnalytics =
            AudioAnalyticsCommonProperties(
                idPublication = itemCard.articleUIModel.publicationId ?: 0,
                labelPublication = itemCard.articleUIModel.publicationName ?: "",
                idArticle = itemCard.articleUIModel.id,
                labelArticle = itemCard.articleUIModel.title ?: "",
                idMediaTrack = itemCard.mediaTrackId,
                mediaTrackType = itemCard.mediaTrackType,
                progress = audioPlayer.position
            )

        // The name object is aliased here only to shorten the four comparisons that follow.
        val analyticsEventName = AnalyticsEventNames
        when {
            analyticEvent.equalStrings(analyticsEventName.miniPlayerOpened) -> {
                audioPlayerAnalytics.trackContentShared(audioAnalytics)
            }
            // Besides the content event, a close made while audio is still playing also reports
            // the current listening speed, with an empty source URL.
            analyticEvent.equalStrings(analyticsEventName.miniPlayerClosed) -> {
                audioPlayerAnalytics.trackContentOpened(audioAnalytics)
                if (audioPlayer.isPlaying) {
                    audioConsumptionAnalytics.trackListeningSpeedReset(
                        audioAnalytics,
                        sourceUrl = "",
                        listeningTimeSpeed =
                        audioPlayer.playbackSpeed.speed
                    )
                }
            }
            analyticEvent.equalStrings(analyticsEventName.playerExpanded) -> {
                audioPlayerAnalytics.trackContentClosed(audioAnalytics)
            }
            analyticEvent.equalStrings(analyticsEventName.playerCollapsed) -> {
                audioPlayerAnalytics.trackContentLiked(audioAnalytics)
            }
        }
    }

    /**
     * Builds one AudioPlayerItemCard for each pair, in input order. Publication id, logos and name
     * come from the article's own publication and fall back to the issue's publication. The track
     * type name becomes an empty string when absent.
     */
    private fun toItemCards(articles: List<Pair<Article, MediaTrack>>): List<AudioPlayerCard> =
        articles.map { articleToMediaTrack ->
            val article = articleToMediaTrack.first
            val audioTrack = articleToMediaTrack.second
            // audioAvailable is true when the article carries either a media track object or just
            // its id.
            AudioPlayerItemCard(
                ArticleUIModel(
                    id = article.id,
                    title = article.title,
                    content = article.preview,
                    image = article.primeImage?.url,
                    publicationId = article.publication?.id ?: article.issue?.publication?.id,
                    publicationLogo = article.publication?.mainLogoUrl
                        ?: article.issue?.publication?.mainLogoUrl,
                    publicationTrimmedLogo = article.publication?.trimedLogoUrl
                        ?: article.issue?.publication?.trimedLogoUrl,
                    publicationName = article.publication?.title ?: article.issue?.publication?.title,
                    releaseDate = article.releaseDate,
                    readingTime = article.readingTime,
                    formattedUrl = article.formattedUrl,
                    audioAvailable = article.mediaTrack != null || article.mediaTrackId != null
                ),
                audioTrack.title,
                audioTrack.id,
                audioTrack.mediaTrackType?.name ?: ""
            )
        }

    /**
     * The metadata mapping runs on the IO dispatcher. Storage and player loading then continue in
     * the caller's context.
     */
    private suspend fun transformMediaAndLoadPlaylist(mediaPair: Pair<Article, MediaTrack>) {
        val playList = withContext(Dispatchers.IO) {
            mediaMetadataCompatMapper.transform(immutableListOf(mediaPair))
        }

        // Saved before loading so that resumeCurrentPlayingStateIfNeeded can later rebuild the
        // card for this exact pair.
        persistentStorage.savePlaying(mediaPair.first, mediaPair.second)
        audioPlayer.loadTracks(playList, immutableListOf(mediaPair.second))
    }

    /**
     * Applies a transformation to the current Loaded state. If the state is Error, the
     * transformation starts from a fresh default Loaded instead, so any update clears an error.
     */
    private fun updateAudioPlayerUIState(operation: (UiState.Loaded) -> UiState.Loaded) {
        _uiState.value = when (val currentState = _uiState.value) {
            is UiState.Loaded -> operation(currentState)
            else -> operation(UiState.Loaded())
        }
    }

    /**
     * When the controller has metadata, copies speed and playback state across: STATE_PLAYING
     * gives isPlaying true, and STATE_STOPPED gives isFinished true. A missing playback state maps
     * to STATE_NONE.
     */
    private fun updateAudioPlayerUIStateWithAudioPlayerState(audioPlayerState: AudioPlayerState) {
        if (audioPlayerState.mediaController?.metadata != null) {
            updateAudioPlayerUIState {
                it.copy(
                    playbackSpeed = audioPlayerState.playbackSpeed,
                    isPlaying = audioPlayerState.mediaController?.playbackState?.state == PlaybackStateCompat.STATE_PLAYING,
                    isFinished = audioPlayerState.mediaController?.playbackState?.state == PlaybackStateCompat.STATE_STOPPED,
                    playbackState = audioPlayerState.mediaController?.playbackState?.state
                        ?: PlaybackStateCompat.STATE_NONE,
                    mediaController = audioPlayerState.mediaController
                )
            }

        } else {
            // Without metadata, no track is considered loaded, so only the finished flag is raised
            // and the cards stay as they were.
            updateAudioPlayerUIState {
                it.copy(isFinished = true)
            }

        }
    }

    /**
     * Records the article id, then collects the handler's flow in viewModelScope. Each distinct
     * track loads the player and replaces the cards with a single card at position 0.
     */
    private fun fetchArticleMediaTrack(articleId: String, fromExpiredToken: Boolean = false) {
        currentArticleId = articleId
        viewModelScope.launch {
            audioMediaHandler
                .fetchAudioPlayerContentForSingleArticle(articleId)
                .onStart {
                    // The lambda ignores the current state, so every fetch resets to the loading
                    // card and drops the previous controller and playback flags.
                    updateAudioPlayerUIState { UiState.Loaded() }
                }
                .catch { exception ->
                    _uiState.value = UiState.Error(exception) {
                        // The retry callback refetches without the expired-token flag, so a
                        // successful retry reports the mini-player as opened again.
                        fetchArticleMediaTrack(articleId)
                    }
                }
                .distinctUntilChangedBy { it.second.hashCode() }
                .collect { mediaPair ->
                    transformMediaAndLoadPlaylist(mediaPair)
                    // The pair yields exactly one card, which makes first() below safe.
                    val cards = toItemCards(listOf(mediaPair))
                    cards.first().let { firstCard ->
                        if (firstCard is AudioPlayerItemCard && !fromExpiredToken) {
                            // Skipped on a token-refresh refetch, because the first load already
                            // reported the opening.
                            trackMiniPlayerOpened(firstCard)
                        }
                    }
                    // Runs after the player has loaded the track, so the card never points at a
                    // track the player lacks.
                    updateAudioPlayerUIState { it.copy(cards = cards, playingCardPosition = 0) }
                }
        }
    }


    /**
     * Returns true only when the container was Expanded, and in that case collapses it first. In
     * every other container state it returns false and changes nothing.
     */
    fun startLoadingIfIdle(): Boolean {
        val isLoading = containerStateHandler.state.value == ContainerUIState.Expanded
        if (isLoading) {
            setContainerState(ContainerUIState.Collapsed)
        }
        return isLoading
    }

    /**
     * onCreate runs before collection starts. The collection lives as long as viewModelScope.
     */
    fun initAudioPlayer() {
        audioPlayer.onCreate()
        // Each state updates the UI first, then routes any attached exception. An unauthorized
        // error therefore refetches after the UI has already reflected that state.
        viewModelScope.launch {
            audioPlayer.state.collect { newState ->
                updateAudioPlayerUIStateWithAudioPlayerState(newState)
                newState.exception?.let { exception ->
                    handleAudioPlayerException(exception)
                }
            }
        }
    }

    /**
     * Hides the container as well, so the player UI disappears together with the playback.
     */
    fun stopAudioPlayer() {
        audioPlayer.stop()
        containerStateHandler.updateState(
            containerState = ContainerUIState.Hidden
        )
    }

    /**
     * With a null currentItem, only audioPlayer.fastForward() runs and nothing is reported.
     */
    fun fastForward(maxProgress: Int, currentItem: AudioPlayerItemCard?) {
        // The seek happens before the tracker call, so the reported position is the one after the
        // jump.
        audioPlayer.fastForward()
        currentItem?.let { itemCard ->
            audioPlaybackTracker.seekForward(
                position = audioPlayer.position,
                max = maxProgress,
                idPublication = itemCard.articleUIModel.publicationId ?: 0,
                labelPublication = itemCard.articleUIModel.publicationName ?: "",
                idArticle = itemCard.articleUIModel.id,
                labelArticle = itemCard.articleUIModel.title ?: "",
                idMediaTrack = itemCard.mediaTrackId,
                mediaTrackType = itemCard.mediaTrackType,
                isPlaying = audioPlayer.isPlaying
            )
        }
    }

    fun togglePlayPause() {
        audioPlayer.togglePlayPause()
    }

    fun skipToNext() {
        audioPlayer.skipToNext()
    }

    fun skipToPrevious() {
        audioPlayer.skipToPrevious()
    }

    /**
     * As with fastForward, the tracker gets the position after the rewind, and nothing is reported
     * when the card is null.
     */
    fun rewind(currentItem: AudioPlayerItemCard?) {
        audioPlayer.rewind()
        currentItem?.let { itemCard ->
            audioPlaybackTracker.seekBack(
                position = audioPlayer.position,
                idPublication = itemCard.articleUIModel.publicationId ?: 0,
                labelPublication = itemCard.articleUIModel.publicationName ?: "",
                idArticle = itemCard.articleUIModel.id,
                labelArticle = itemCard.articleUIModel.title ?: "",
                idMediaTrack = itemCard.mediaTrackId,
                mediaTrackType = itemCard.mediaTrackType,
                isPlaying = audioPlayer.isPlaying
            )
        }
    }

    /**
     * Collapses the container before the fetch starts, so the mini player is shown while the
     * loading card is visible.
     */
    fun loadArticle(articleId: String) {
        containerStateHandler.updateState(containerState = ContainerUIState.Collapsed)
        fetchArticleMediaTrack(articleId = articleId)
    }

    /**
     * Any active or stopped playback state restores the last saved article and track as the
     * visible card. Every other state, such as STATE_NONE or STATE_ERROR, stops the player and
     * hides the container.
     */
    fun resumeCurrentPlayingStateIfNeeded() {
        when (audioPlayer.playbackState) {
            PlaybackStateCompat.STATE_STOPPED,
            PlaybackStateCompat.STATE_PAUSED,
            PlaybackStateCompat.STATE_PLAYING,
            PlaybackStateCompat.STATE_BUFFERING,
            PlaybackStateCompat.STATE_CONNECTING -> {
                // If storage holds no saved pair, the container and UI state stay untouched.
                persistentStorage.loadPlaying()?.let { pair ->
                    containerStateHandler.updateState(containerState = ContainerUIState.Collapsed)
                    // The controller is copied from the first value in the player state's replay
                    // cache, so the restored card can be controlled without waiting for a new
                    // emission.
                    updateAudioPlayerUIState {
                        it.copy(
                            cards = toItemCards(listOf(pair)),
                            playingCardPosition = 0,
                            mediaController = audioPlayer.state.replayCache.first().mediaController
                        )
                    }
                }
            }
            else -> {
                // The check avoids calling stop and re-setting Hidden when the container is
                // already hidden.
                if (containerStateHandler.state.value != ContainerUIState.Hidden) {
                    stopAudioPlayer()
                }
            }
        }
    }

    /**
     * Plain pass-through to the holder. The UI uses it for expand and collapse, and
     * startLoadingIfIdle uses it too.
     */
    fun setContainerState(containerState: ContainerUIState) {
        containerStateHandler.updateState(containerState = containerState)
    }

    /**
     * Progress is reported only when maxProgress is positive, the state is Loaded with isPlaying
     * true, and a card is given.
     */
    fun trackProgress(position: Int, maxProgress: Int, currentItem: AudioPlayerItemCard?) {
        // A zero or negative maximum means the track length is unknown, so no progress is
        // reported.
        if (maxProgress > 0) {
            val uiState = _uiState.value
            // don't track while the player is paused
            if (uiState is UiState.Loaded && uiState.isPlaying) {
                // The position comes from the caller's argument rather than from the player,
                // unlike the seek methods above.
                currentItem?.let { itemCard ->
                    audioPlaybackTracker.reportProgress(
                        position,
                        maxProgress,
                        idPublication = itemCard.articleUIModel.publicationId ?: 0,
                        labelPublication = itemCard.articleUIModel.publicationName ?: "",
                        idArticle = itemCard.articleUIModel.id,
                        labelArticle = itemCard.articleUIModel.title ?: "",
                        playbackSpeed = audioPlayer.playbackSpeed,
                        idMediaTrack = itemCard.mediaTrackId,
                        mediaTrackType = itemCard.mediaTrackType
                    )
                }
            }
        }
    }

    /**
     * This method and the next three map a UI event to its analytics name, and each sends nothing
     * for a null card.
     */
    fun trackMiniPlayerClosed(currentItem: AudioPlayerItemCard?) {
        currentItem?.let { card ->
            sendAnalyticEvent(AnalyticsEventNames.miniPlayerClosed, card)
        }
    }

    fun trackMiniPlayerOpened(currentItem: AudioPlayerItemCard?) {
        currentItem?.let { card ->
            sendAnalyticEvent(AnalyticsEventNames.miniPlayerOpened, card)
        }
    }

    fun trackPlayerCollapsed(currentItem: AudioPlayerItemCard?) {
        currentItem?.let { card ->
            sendAnalyticEvent(AnalyticsEventNames.playerCollapsed, card)
        }
    }

    fun trackPlayerExpanded(currentItem: AudioPlayerItemCard?) {
        currentItem?.let { card ->
            sendAnalyticEvent(AnalyticsEventNames.playerExpanded, card)
        }
    }

    /**
     * Start and end positions come from the caller and are widened to Long. Whether audio is
     * playing is read from the player at call time.
     */
    fun trackSeek(startTime: Int, stopTime: Int, currentItem: AudioPlayerItemCard?) {
        currentItem?.let { card ->
            audioPlaybackTracker.trackSeek(
                initialPosition = startTime.toLong(),
                finalPosition = stopTime.toLong(),
                idPublication = card.articleUIModel.publicationId ?: 0,
                labelPublication = card.articleUIModel.publicationName ?: "",
                idArticle = card.articleUIModel.id,
                labelArticle = card.articleUIModel.title ?: "",
                idMediaTrack = card.mediaTrackId,
                mediaTrackType = card.mediaTrackType,
                isPlaying = audioPlayer.isPlaying
            )
        }

    }

    /**
     * The progress sent is the player position at call time, which may already include the skip.
     */
    fun trackSkip(skipSide: AudioPlaybackTracker.SkipSide, currentItem: AudioPlayerItemCard?) {
        currentItem?.let { card ->
            audioPlaybackTracker.trackSkip(
                idPublication = card.articleUIModel.publicationId ?: 0,
                labelPublication = card.articleUIModel.publicationName ?: "",
                idArticle = card.articleUIModel.id,
                labelArticle = card.articleUIModel.title ?: "",
                idMediaTrack = card.mediaTrackId,
                playbackSpeed = audioPlayer.playbackSpeed,
                mediaTrackType = card.mediaTrackType,
                skipSide = skipSide,
                progress = audioPlayer.position
            )
        }
    }

    /**
     * Sends a snapshot of the player's current state, speed and position for the given card, and
     * does nothing when the card is null.
     */
    fun trackStateSnapshot(currentAudioPlayerItemCard: AudioPlayerItemCard?) {
        currentAudioPlayerItemCard?.let {
            // idMedia is null when the article has no issue model.
            audioPlaybackTracker.onPlaybackStateChanged(
                playbackState = audioPlayer.playbackState,
                playbackSpeed = audioPlayer.playbackSpeed,
                position = audioPlayer.position,
                idPublication = it.articleUIModel.publicationId ?: 0,
                labelPublication = it.articleUIModel.publicationName ?: "",
                idArticle = it.articleUIModel.id,
                labelArticle = it.articleUIModel.title ?: "",
                idMediaTrack = it.mediaTrackId,
                mediaTrackType = it.mediaTrackType,
                idMedia = it.articleUIModel.issueUIModel?.mediaPageId
            )
        }
    }

    /**
     * Both inputs are in milliseconds. The hours field appears only when the total length reaches
     * one hour, so every label of the same track has the same shape.
     */
    fun formatTime(currentTime: Int, maxTime: Int): String {
        val currentTimeLong = currentTime.toLong()
        // Whole hours of the total length. For example, 3,700,000 ms gives 1, which selects the
        // hh:mm:ss form.
        val maxTimeHours = TimeUnit.MILLISECONDS.toHours(maxTime.toLong())
        val currentTimeMinutes = TimeUnit.MILLISECONDS.toMinutes(currentTimeLong)
        // Seconds within the current minute. For example, 3,725,000 ms gives 3725 total seconds
        // minus 62 × 60, which is 5.
        val currentTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(currentTimeLong) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(currentTimeLong))
        // In the long form, minutes wrap at 60, so 3,725,000 ms prints 01:02:05. In the short
        // form, minutes are not wrapped, so 125,000 ms prints 02:05.
        return if (maxTimeHours > 0) {
            String.format(
                "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(currentTimeLong),
                currentTimeMinutes % 60,
                currentTimeSeconds
            )
        } else String.format(
            "%02d:%02d",
            currentTimeMinutes,
            currentTimeSeconds
        )
    }
}
