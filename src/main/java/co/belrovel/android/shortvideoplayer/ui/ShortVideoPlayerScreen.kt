/*
 * Renders a vertically paged feed of short videos, where each page shows one media3 Player taken
 * from a map of per-page UI states held by the view model. VideoPlayerScreen collects that state
 * and passes it to VideoPlayerContent, which builds the pager and turns page changes, app
 * backgrounding and back presses into events. The pager draws each page through PagerPageContent
 * into ShortVideoPlayer. Only the page marked active applies the state to its player: volume, play
 * or pause, and a polling loop that reports the playback position. State flows down from the view
 * model, and everything the UI learns flows back up as events through one onEvent callback.
 */
package co.belrovel.android.shortvideoplayer.ui

import android.annotation.SuppressLint
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.common.Player
import androidx.media3.ui.compose.PlayerSurface
import androidx.media3.ui.compose.modifiers.resizeWithContentScale
import androidx.media3.ui.compose.state.rememberPresentationState
import co.belrovel.android.designsystem.component.ButtonComponent
import co.belrovel.android.designsystem.component.ButtonStyle
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.component.TopBarComponent
import co.belrovel.android.designsystem.theme.AppTheme
import fr.dratetro.R
import co.belrovel.android.shortvideoplayer.ui.components.VideoPlayerIcon
import app.player.events.NavigationEvent
import app.player.events.PlayerEvent as VideoPlayerEvent
import ui.playback.PlayerUiState
import co.belrovel.android.shortvideoplayer.ui.state.MuteIconState
import co.belrovel.android.shortvideoplayer.ui.state.PlayIconState
import co.belrovel.android.shortvideoplayer.ui.state.PlayerState
import co.belrovel.android.ui.component.PublicationLogoComponent
import kotlinx.coroutines.delay

@Composable
internal fun VideoPlayerScreen(
    viewModel: ShortVideoPlayerViewModel = hiltViewModel(),
    onNavigate: (NavigationEvent) -> Unit,
) {
    // Collection stops while the lifecycle is below STARTED. Because the value is read during
    // composition, every new emission recomposes the screen and refreshes the index and count
    // captured below.
    val playersUiState = viewModel.uiState.collectAsStateWithLifecycle()
    val currentPlayerIndex = playersUiState.value.currentPlayerIndex
    val totalVideos = playersUiState.value.totalVideoCount

    // System back sends VideoClosed with the index from the latest composition, then navigates.
    // The top bar's back button sends the same pair in the same order.
    BackHandler {
        viewModel.onEvent(VideoPlayerEvent.PagePlayerEvent.VideoClosed(currentPlayerIndex))
        onNavigate(NavigationEvent.Back)
    }

    // Only the map of per-page states is passed down. The view model's onEvent is handed over as a
    // method reference, so child events reach it unchanged.
    VideoPlayerContent(
        playerStates = playersUiState.value.playerUiStates,
        currentPlayerIndex = currentPlayerIndex,
        totalVideos = totalVideos,
        onEvent = viewModel::onEvent,
        onNavEvent = onNavigate,
    )
}

@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Composable
private fun VideoPlayerContent(
    playerStates: Map<Int, PlayerUiState>,
    currentPlayerIndex: Int,
    totalVideos: Int,
    onEvent: ((VideoPlayerEvent) -> Unit),
    onNavEvent: ((NavigationEvent) -> Unit),
    modifier: Modifier = Modifier,
) {
    // The page count comes from the lambda. When totalVideos is 0, the pager has no pages and no
    // page content is composed.
    val pagerState = rememberPagerState(
        pageCount = { totalVideos },
    )

    // pagerState is remembered, so this effect starts once and keeps collecting for the life of
    // the content. snapshotFlow emits the current page right away, so PageChange(0) goes out on
    // first show. After that it emits only when currentPage takes a different value, so settling
    // back on the same page sends nothing.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }
            .collect { page ->
                onEvent(VideoPlayerEvent.PageChange(page))
            }
    }

    // ProcessLifecycleOwner dispatches ON_STOP only when the whole app leaves the foreground, not
    // on a single activity change. Every other event is ignored here.
    ObserveProcessLifecycle { event ->
        if (event == Lifecycle.Event.ON_STOP) onEvent(VideoPlayerEvent.AppSentToBackground)
    }

    // The scaffold's content padding is ignored, so the pager fills the whole screen and the
    // gradient top bar is drawn over the video.
    Scaffold(
        topBar = {
            Box(
                modifier = modifier
                    .fillMaxWidth()
                    .background(
                        Brush.verticalGradient(
                            0f to Color.Black,
                            1f to Color.Transparent,
                        ),
                    )
                    .height(128.dp),
            ) {
                Spacer(modifier = Modifier.windowInsetsTopHeight(WindowInsets.systemBars))
                // Uses the same close-then-navigate order as the system BackHandler, so both ways
                // of leaving report the closing page.
                TopBarComponent(
                    title = null,
                    onBackClick = {
                        onEvent(VideoPlayerEvent.PagePlayerEvent.VideoClosed(currentPlayerIndex))
                        onNavEvent(NavigationEvent.Back)
                    },
                    displayDropShadow = false,
                    containerColor = Color.Transparent,
                )
            }
        },
    ) { _ ->
        Box(modifier = Modifier.fillMaxSize()) {
            // beyondViewportPageCount = 1 also composes the page just above and just below the
            // visible one, so their players and surfaces already exist before a swipe. Keying by
            // index ties each page's composition state to its position in the feed.
            VerticalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black),
                beyondViewportPageCount = 1,
                key = { it },
                pageContent = PagerPageContent(playerStates, pagerState, onEvent),
            )
        }
    }
}

/** The page under the names PagerPageContent passes (the video's title is the footer's text). */
@Composable
internal fun ShortVideoPlayer(
    index: Int,
    player: Player,
    isCurrentPlayer: Boolean,
    publicationLogoUrl: String,
    videoTitle: String,
    videoProgress: Float,
    isMuted: Boolean,
    onEvent: ((VideoPlayerEvent) -> Unit),
    isError: Boolean,
    showPlayerControls: Boolean,
    playerState: PlayerState,
    playIconState: PlayIconState,
    muteIconState: MuteIconState,
) = ShortVideoPlayer(
    pageIndex = index, player = player, isActivePlayer = isCurrentPlayer, publisherLogoUri = publicationLogoUrl,
    videoSummary = videoTitle, videoProgress = videoProgress, isMuted = isMuted, showError = isError,
    showPlayerControls = showPlayerControls, playerState = playerState, playIconState = playIconState,
    muteIconState = muteIconState, onEvent = onEvent,
)

/**
 * Draws one page: the player surface or the error widget, the centered status icons, and the
 * footer. The effects inside the isActivePlayer block exist only on the current page, so
 * neighbouring composed pages never drive their players from here.
 */
@Composable
private fun ShortVideoPlayer(
    pageIndex: Int,
    player: Player,
    isActivePlayer: Boolean,
    publisherLogoUri: String,
    videoSummary: String,
    videoProgress: Float,
    isMuted: Boolean,
    showError: Boolean,
    showPlayerControls: Boolean,
    playerState: PlayerState,
    playIconState: PlayIconState,
    muteIconState: MuteIconState,
    modifier: Modifier = Modifier,
    onEvent: ((VideoPlayerEvent) -> Unit),
) {
    // The presentation state follows the player's video size. FillWidth scales the surface to the
    // full width and keeps the aspect ratio, so tall or wide videos may be cropped or letterboxed
    // vertically.
    val presentationState = rememberPresentationState(player)
    val surfaceModifier = Modifier
        .resizeWithContentScale(ContentScale.FillWidth, presentationState.videoSizeDp)
        .background(Color.Black)

    // When a page stops being active, these effects leave composition and their coroutines are
    // cancelled. That stops progress reporting, but it does not call pause on the player.
    if (isActivePlayer) {
        // Runs when the page becomes active and again on every mute change. Volume is set to
        // either 0 or 1, never an in-between level.
        LaunchedEffect(isMuted) {
            player.volume = if (isMuted) {
                0F
            } else {
                1F
            }
        }

        // Reports the playback position periodically while the video is playing
        LaunchedEffect(playerState) {
            // playerState is the value captured when the effect started and cannot change inside
            // the loop. The loop ends only when a new playerState restarts the effect or the page
            // stops being active. At a 100 ms delay that is about ten position events per second,
            // with progressMS in milliseconds.
            while (playerState == PlayerState.PLAYING) {
                onEvent(
                    VideoPlayerEvent.PagePlayerEvent.VideoProgressChange(
                        pageIndex = pageIndex,
                        progressMS = player.currentPosition,
                    ),
                )
                delay(100L)
            }
        }

        // A separate effect on the same key calls play for PLAYING and pause for PAUSED. Any other
        // state, such as LOADING, leaves the player untouched.
        LaunchedEffect(playerState) {
            when (playerState) {
                PlayerState.PLAYING -> {
                    player.play()
                }
                PlayerState.PAUSED -> {
                    player.pause()
                }
                else -> {}
            }
        }
    }

    // Keying pointerInput on showPlayerControls restarts the tap detector whenever that flag
    // changes. Without the key, the listener would keep the flag value from the first composition.
    Box(
        modifier
            .pointerInput(showPlayerControls) {
            // The tap's body stands lifted in ShortVideoPlayerTapListener (pause, resume or show the controls).
            detectTapGestures(onTap = ShortVideoPlayerTapListener(player, showPlayerControls, onEvent, pageIndex))
        },
    ) {
        // In the error case, the retry sends OnRetry for this page index. The footer is still
        // drawn afterwards, on top of the error widget.
        if (showError) {
            PlayerErrorWidget {
                onEvent(VideoPlayerEvent.PagePlayerEvent.OnRetry(pageIndex))
            }
        } else {
            PlayerSurface(
                player = player,
                modifier = surfaceModifier,
                surfaceType = 1,
            )
            // The play, pause and mute icons are mutually exclusive. Play needs PLAYING and pause
            // needs PAUSED, both only when the mute icon is HIDDEN, so at most one of the three is
            // centered at a time. The loading spinner can still overlap any of them.
            AnimatedVisibility(
                visible = playIconState == PlayIconState.PLAYING && muteIconState == MuteIconState.HIDDEN,
                modifier = Modifier.align(Alignment.Center),
                enter = fadeIn(tween(200)) + scaleIn(tween(200)),
                exit = fadeOut(tween(200)) + scaleOut(tween(200)),
            ) {
                VideoPlayerIcon(playerIcon = R.drawable.ic_play)
            }
            AnimatedVisibility(
                visible = playIconState == PlayIconState.PAUSED && muteIconState == MuteIconState.HIDDEN,
                modifier = Modifier.align(Alignment.Center),
                enter = fadeIn(tween(200)) + scaleIn(tween(200)),
                exit = fadeOut(tween(200)) + scaleOut(tween(200)),
            ) {
                VideoPlayerIcon(playerIcon = R.drawable.ic_pause)
            }
            AnimatedVisibility(
                visible = muteIconState != MuteIconState.HIDDEN,
                modifier = Modifier.align(Alignment.Center),
                enter = fadeIn(tween(200)) + scaleIn(tween(200)),
                exit = fadeOut(tween(200)) + scaleOut(tween(200)),
            ) {
                // The icon follows isMuted at the time of drawing, so after a toggle it switches
                // once the new state arrives.
                VideoPlayerIcon(
                    playerIcon = if (isMuted) {
                        R.drawable.ic_muted
                    } else {
                        R.drawable.ic_unmuted
                    },
                )
            }
            // The spinner fades in over 200 ms but leaves with a zero-length fade, so it
            // disappears as soon as loading ends.
            AnimatedVisibility(
                visible = playerState == PlayerState.LOADING,
                modifier = Modifier.align(Alignment.Center),
                enter = fadeIn(tween(200)) + scaleIn(tween(200)),
                exit = fadeOut(tween(0)),
            ) {
                CircularProgressIndicator()
            }
        }
        // Drawn last in the Box, the footer sits above the surface, icons and error widget. The
        // mute toggle sends the player's volume as read at click time, not the isMuted flag.
        Footer(
            modifier = Modifier.align(Alignment.BottomCenter),
            videoProgress = videoProgress,
            isMuted = isMuted,
            videoSummary = videoSummary,
            publisherLogoURL = publisherLogoUri,
            showControls = showPlayerControls,
            onToggleMute = {
                onEvent(VideoPlayerEvent.PagePlayerEvent.ToggleMute(pageIndex, player.volume))
            },
        )
    }
}

/**
 * Bottom overlay with a transparent-to-black gradient. The logo and mute row and the summary text
 * fade with showControls, while the progress bar stays visible. The last spacer lifts everything
 * above the system navigation bar.
 */
@Composable
private fun Footer(
    modifier: Modifier = Modifier,
    videoProgress: Float,
    isMuted: Boolean,
    videoSummary: String,
    publisherLogoURL: String,
    showControls: Boolean,
    onToggleMute: () -> Unit,
) {
    Box(
        modifier = modifier
            .heightIn(min = 190.dp)
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    0f to Color.Transparent,
                    1f to Color.Black,
                ),
            )
            .padding(
                start = AppTheme.spacings.large,
                top = AppTheme.spacings.medium,
                end = AppTheme.spacings.large,
                bottom = AppTheme.spacings.large,
            ),
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.small),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = AppTheme.dimens.controlsMinHeight),
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.small),
            ) {
                AnimatedVisibility(
                    visible = showControls,
                    enter = fadeIn(animationSpec = tween(200)),
                    exit = fadeOut(animationSpec = tween(200)),
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A blank URL gets an empty box of the same size. This keeps the mute
                        // button pinned at the right end under SpaceBetween.
                        if (publisherLogoURL.isNotBlank()) {
                            PublicationLogoComponent(
                                modifier = Modifier
                                    .height(AppTheme.dimens.iconSize)
                                    .width(85.dp),
                                url = publisherLogoURL,
                            )
                        } else {
                            Box(
                                modifier = Modifier
                                    .height(AppTheme.dimens.iconSize)
                                    .width(85.dp),
                            )
                        }

                        IconButton(
                            onClick = onToggleMute,
                            modifier = Modifier
                                .height(AppTheme.dimens.iconSize)
                                .width(AppTheme.dimens.iconSize),
                            colors = IconButtonColors(
                                containerColor = Color.Transparent,
                                contentColor = AppTheme.colors.contentPrimary,
                                disabledContainerColor = Color.Transparent,
                                disabledContentColor = AppTheme.colors.contentPrimary,
                            ),
                        ) {
                            VideoPlayerIcon(
                                playerIcon = if (isMuted) {
                                    R.drawable.ic_muted
                                } else {
                                    R.drawable.ic_unmuted
                                },
                            )
                        }
                    }
                }

                AnimatedVisibility(
                    visible = showControls,
                    enter = fadeIn(animationSpec = tween(200)),
                    exit = fadeOut(animationSpec = tween(200)),
                ) {
                    TextComponent(
                        text = videoSummary,
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.bodyMedium,
                    )
                }
            }

            // The default tween lasts 300 ms. If a new progress value arrives before it finishes,
            // the animation retargets from its current value rather than jumping.
            val animatedProgress by animateFloatAsState(
                targetValue = videoProgress,
                animationSpec = tween(),
                label = "ProgressBarAnimation",
            )

            // The progress value is expected in the 0 to 1 range. A zero gap and an empty stop
            // indicator give one continuous bar over a white track at about 30% alpha (0x4D of
            // 0xFF).
            LinearProgressIndicator(
                progress = { animatedProgress },
                modifier = Modifier
                    .padding(vertical = AppTheme.spacings.small)
                    .fillMaxWidth()
                    .height(AppTheme.dimens.progressBarHeight),
                color = AppTheme.colors.contentPrimary,
                trackColor = Color(0x4DFFFFFF),
                strokeCap = StrokeCap.Round,
                gapSize = 0.dp,
                drawStopIndicator = {},
            )

            // Reserves the system bar inset at the bottom, so the bar does not sit under the
            // navigation bar.
            Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.systemBars))
        }
    }
}

/**
 * Fills the page with black and centers an icon, an error message and a retry button. The button
 * calls onRetry directly, with no state of its own.
 */
@Composable
private fun PlayerErrorWidget(onRetry: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.Black)
            .padding(AppTheme.spacings.small),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.small),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                painter = AppTheme.icons.errorIcon(),
                contentDescription = null,
                tint = AppTheme.colors.contentPrimary,
            )

            TextComponent(
                text = stringResource(R.string.player_error_message),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.bodySmall,
                textAlign = TextAlign.Center,
            )

            ButtonComponent(
                onClick = onRetry,
                text = stringResource(R.string.player_error_retry),
                buttonType = ButtonStyle.PrimaryButtonStyle,
            )
        }
    }
}

@Composable
private fun ObserveProcessLifecycle(onEvent: (Lifecycle.Event) -> Unit) {
    // Remembering the owner keeps the DisposableEffect key stable, so the observer is registered
    // once rather than on every recomposition.
    val lifecycleOwner = remember { ProcessLifecycleOwner.get() }

    DisposableEffect(lifecycleOwner) {
        // The observer holds the onEvent lambda from the composition in which the effect started.
        val observer = LifecycleEventObserver { _, event ->
            onEvent(event)
        }
        // Adding an observer to an already started lifecycle replays the events up to its current
        // state. Here only ON_STOP is acted on, so the replay has no effect.
        lifecycleOwner.lifecycle.addObserver(observer)

        onDispose {
            // Removing the observer when the composable leaves ensures the process-wide owner no
            // longer calls into this screen.
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}

/**
 * Design-time preview of a screen-level error state inside the app theme. It has no view model or
 * player, and its back and retry actions do nothing.
 */
@Preview
@Composable
private fun ShortVideoPlayerErrorState() {
    AppTheme {
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                TopBarComponent(
                    onBackClick = {
                    },
                )
            },
        ) { _ ->
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                EmptyStateWidget(
                    modifier = Modifier,
                    title = stringResource(R.string.player_init_error_title),
                    subtitle = stringResource(R.string.player_init_error_message),
                    retryText = "",
                    onRetryClick = {},
                )
            }
        }
    }
}
