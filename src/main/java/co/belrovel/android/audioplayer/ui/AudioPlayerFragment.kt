/*
 * Hosts an audio player that switches between a mini (collapsed) and an expanded MotionLayout
 * state, with a non-swipeable pager of track cards and transport controls. After the view is
 * created, it starts the player, wires the UI, collects two view-model flows and loads either an
 * article or the current playback. Each `UiState.Loaded` redraws the header, cards, play icons and
 * seek bar. Container-state emissions move the MotionLayout, and finished transitions write the
 * resulting state back to the view model. The back callback is enabled only while the player is
 * expanded.
 */
package co.belrovel.android.audioplayer.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.audioplayer.AudioPlayerCard
import app.audioplayer.AudioPlayerItemCard
import app.audioplayer.AudioPlayerLoadingCard
import by.kirich1409.viewbindingdelegate.viewBinding
import fr.dratetro.R
import co.belrovel.android.audioplayer.analytics.AudioPlaybackTracker
import co.belrovel.android.audioplayer.databinding.FragmentAudioPlayerBinding
import co.belrovel.android.audioplayer.ui.AudioPlayerViewModel.UiState
import co.belrovel.android.audioplayer.utils.ContainerStateHolder.ContainerUIState
import co.belrovel.android.audioplayer.utils.ErrorToastFactory
import co.belrovel.android.common.extensions.addResultListener
import co.belrovel.android.decoration.PageSpacingDecoration
import co.belrovel.android.ui.extensions.applyInsetsListener
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import animation.AlphaPulseAnimator

/**
 * Also acts as its own MotionLayout transition listener, handling state itself and then relaying
 * every callback to the optional external listener.
 */
@AndroidEntryPoint
class AudioPlayerFragment : Hilt_AudioPlayerFragment(), PlayerMotionListener {

    /**
     * Injected by Hilt and used only to turn `UiState.Error` exceptions into toasts.
     */
    @Inject
    lateinit var toastErrorContent: ErrorToastFactory

    /**
     * Set through `setListener`; it must be set before `onViewCreated` to receive `onPlayerReady`.
     */
    private var listener: PlayerMotionListener? = null

    private val viewModel: AudioPlayerViewModel by viewModels()
    private val binding: FragmentAudioPlayerBinding by viewBinding()

    /**
     * These animators are created on first use in `setLoadingState`, so they bind to whatever view
     * the binding holds at that moment.
     */
    private val thumbAnimator by lazy {
        AlphaPulseAnimator.createPulseAnimator(binding.playerArticleMiniThumb, 0)
    }
    private val titleLine1Animator by lazy {
        AlphaPulseAnimator.createPulseAnimator(binding.playerTrackTitleLoadingLine1, 1)
    }
    private val titleLine2Animator by lazy {
        AlphaPulseAnimator.createPulseAnimator(binding.playerTrackTitleLoadingLine2, 2)
    }

    /**
     * Created disabled; the expanded branches turn it on and every other container state turns it
     * off, so back reaches the player only while it is expanded.
     */
    private val backPressedCallback by lazy {
        object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                onBackPressed()
            }
        }
    }

    /**
     * Reads the page under the pager's current index from the adapter; it is null while that page
     * is a loading card or any card other than `AudioPlayerItemCard`. It needs the adapter
     * installed by `setupPager`.
     */
    private val currentCard: AudioPlayerItemCard?
        get() = (binding.pager.adapter as PlayerPagerAdapter)
            .getItem(binding.pager.currentItem)
            .let { it as? AudioPlayerItemCard }

    /**
     * Reads the view model's state synchronously, while `containerStateLiveData` wraps a new
     * LiveData around the flow on each access.
     */
    val currentContainerState: ContainerUIState get() = viewModel.containerState.value
    val containerStateLiveData: LiveData<ContainerUIState> get() = viewModel.containerState.asLiveData()

    // region Fragment lifecycle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // `attachToRoot` is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.fragment_audio_player,
            container,
            false
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the pager adapter must exist before `subscribe` delivers a `Loaded`
        // state, because rendering casts and reads that adapter.
        viewModel.initAudioPlayer()
        setupUi()
        subscribe()
        // The key matches the one written by `newInstance(articleId)`; with no argument the player
        // resumes whatever is already playing.
        val articleId = arguments?.getString("ARTICLE_ID")
        if (articleId == null) loadDefault() else loadArticle(articleId)
        registerBackCallback()
        listener?.onPlayerReady()
    }

    /**
     * The seek bar's animation and media controller binding are released while the view still
     * exists, before the binding goes away with it.
     */
    override fun onDestroyView() {
        with(binding.seekBar) {
            controllerCallback?.cancelProgressAnimation()
            unbindMediaController()
        }
        super.onDestroyView()
    }

    // endregion

    // region setup

    private fun setupUi() {
        // Only the top inset is applied, pushing the draggable bar below the status bar while its
        // other padding is kept.
        binding.root.applyInsetsListener { insets ->
            binding.playerTopDraggableBar.run {
                setPadding(paddingLeft, insets.top, paddingRight, paddingBottom)
            }
        }

        setupPager()

        binding.playPauseButton.setOnClickListener { viewModel.togglePlayPause() }
        // This button skips to the next track, and the skip is tracked against the card shown when
        // it was tapped.
        binding.btnPlay.setOnClickListener {
            viewModel.skipToNext()
            viewModel.trackSkip(AudioPlaybackTracker.SkipSide.NEXT, currentCard)
        }
        binding.btnPrevious.setOnClickListener {
            viewModel.skipToPrevious()
            viewModel.trackSkip(AudioPlaybackTracker.SkipSide.PREVIOUS, currentCard)
        }
        binding.btnForward.setOnClickListener {
            // The seek bar's max is passed in so the view model can bound the forward jump by the
            // track length.
            viewModel.fastForward(binding.seekBar.max, currentCard)
        }
        binding.btnBackward.setOnClickListener {
            viewModel.rewind(currentCard)
        }
        binding.playerDismissButton.setOnClickListener {
            viewModel.trackMiniPlayerClosed(currentCard)
            viewModel.stopAudioPlayer()
            listener?.onPlayerDismissed()
        }
        binding.playerTopDraggableBar.setOnClickListener {
            binding.rootLayout.transitionToStart()
        }

        // Routes MotionLayout callbacks into the `onTransition*` overrides below.
        binding.rootLayout.setTransitionListener(this)

        binding.seekBar.apply {
            // Example: with current 30 and total 100, the labels show `formatTime(30, 100)` and
            // "-" plus `formatTime(70, 100)`, the buffered bar is set to 30 of 100, and the
            // progress is tracked.
            funcProgressChanged = { current, total ->
                setTimeLabels(
                    viewModel.formatTime(current, total),
                    viewModel.formatTime(total - current, total),
                )
                setProgress(current, total)
                viewModel.trackProgress(current, total, currentCard)
            }
            funcProgressSeeked = { current, total ->
                viewModel.trackSeek(
                    current,
                    total,
                    currentCard,
                )
            }
        }
        binding.playerTrackTitle.apply {
            // The colour is applied after the text appearance, so a colour in the style cannot
            // replace it.
            val isLargeDevice = resources.getBoolean(R.bool.is_large_device)

            when {
                isLargeDevice -> TextViewCompat.setTextAppearance(
                    this,
                    R.style.AudioPlayerTrackTitle_Large
                )

                !isLargeDevice -> TextViewCompat.setTextAppearance(
                    this,
                    R.style.AudioPlayerTrackTitle
                )
            }

            setTextColor(
                ContextCompat.getColor(
                    context, R.color.audio_player_track_title
                )
            )
        }
    }

    private fun setupPager() {
        // The offset is the card peek plus the spacing, which is how far `transformPage` pulls
        // each neighbouring page toward the centre.
        val offsetPx =
            resources.getDimension(R.dimen.audio_player_card_peek) +
            resources.getDimension(
                R.dimen.audio_player_card_spacing
            )
        val pagerAdapter = PlayerPagerAdapter(this)
        binding.pager.apply {
            // Keeping one page off screen lets the neighbours exist and peek. User swiping is
            // disabled, so pages change only when the view model replaces the cards.
            offscreenPageLimit = 1
            isUserInputEnabled = false
            adapter = pagerAdapter
            setPageTransformer { page, position ->
                transformPage(offsetPx, page, position)
            }
            addItemDecoration(
                PageSpacingDecoration(
                    context,
                    R.dimen.audio_player_card_spacing,
                )
            )
        }
    }

    private fun transformPage(
        offsetPx: Float,
        page: View,
        position: Float
    ) {
        // Example: at position 0 the page is untranslated with scaleY 1. At position 1 it moves
        // left by `offsetPx`, scaleY is 0.95 and alpha is 0.3. At position -1 it moves right by
        // `offsetPx`.
        page.translationX = -offsetPx * position
        page.scaleY = 1 - (FIVE_PERCENT * kotlin.math.abs(position))
        page.alpha = 1 - kotlin.math.abs(position) + MIN_ALPHA
    }

    private fun subscribe() {
        // Each flow gets its own coroutine because `collect` suspends until the view lifecycle
        // drops below STARTED, and it restarts when STARTED is reached again.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                with(viewModel) {
                    uiState.collect { state ->
                        when (state) {
                            is UiState.Loaded -> renderLoaded(state)
                            is UiState.Error -> renderToastState(state)
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                with(viewModel) {
                    containerStateFlow.collect { state ->
                        when (state) {
                            // Hiding also disables back handling, so back presses go to the
                            // activity.
                            ContainerUIState.Hidden -> {
                                binding.rootLayout.visibility = View.GONE
                                backPressedCallback.isEnabled = false
                            }

                            ContainerUIState.Collapsed -> {
                                // If the layout is already shown, it animates to the collapsed
                                // constraint set; if it was hidden, it is just made visible in its
                                // current MotionLayout state.
                                if (binding.rootLayout.visibility == View.VISIBLE) {
                                    binding.rootLayout.transitionToStart()
                                } else {
                                    binding.rootLayout.visibility = View.VISIBLE
                                }
                                backPressedCallback.isEnabled = false
                            }

                            ContainerUIState.Expanded -> {
                                // Expanding enables back handling at once, before
                                // `onTransitionCompleted` confirms the expanded state.
                                binding.rootLayout.transitionToEnd()
                                backPressedCallback.isEnabled = true
                            }
                        }
                    }
                }
            }
        }
    }

    private fun renderToastState(uiState: UiState.Error) {
        toastErrorContent.makeErrorToast(requireContext(), uiState.exception)
    }

    private fun renderLoaded(uiState: UiState.Loaded) {
        // `updateCollapsedState` runs before `setCards`, so it indexes the new card list with the
        // pager position of the previous list.
        updateCollapsedState(uiState)
        setCards(uiState.cards)
        setPlayingState(uiState.isPlaying)
        binding.seekBar.bindMediaController(uiState.mediaController)
    }

    private fun updateCollapsedState(uiState: UiState.Loaded) {
        // Only a real item fills the header; a loading card switches to skeletons, and any other
        // card type leaves the header as it was.
        when (val item = uiState.cards[binding.pager.currentItem]) {
            is AudioPlayerItemCard -> {
                // The placeholder starts hidden with its background colour set, so a failed image
                // load can show it.
                binding.playerArticleMiniThumbPlaceholder.visibility = View.GONE
                binding.playerArticleMiniThumbPlaceholder.applyCategoryColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.audio_player_placeholder_background
                    )
                )
                binding.playerArticleMiniThumb.visibility = View.VISIBLE
                // The thumbnail is shown optimistically, then the result listener swaps it for the
                // placeholder on failure or keeps it on success.
                Glide
                    .with(requireContext())
                    .load(item.articleUIModel.image)
                    .addResultListener { isSuccess ->
                        when {
                            isSuccess -> {
                                binding.playerArticleMiniThumb.visibility = View.VISIBLE
                                binding.playerArticleMiniThumbPlaceholder.visibility = View.GONE
                            }

                            !isSuccess -> {
                                binding.playerArticleMiniThumb.visibility = View.GONE
                                binding.playerArticleMiniThumbPlaceholder.visibility = View.VISIBLE
                            }
                        }
                    }
                    .into(binding.playerArticleMiniThumb)

                binding.playerTrackTitle.text = item.mediaTrackTitle
                setLoadingState(false)
            }

            is AudioPlayerLoadingCard -> {
                // The title and thumbnail are left untouched here; the loading state hides the
                // title and covers the thumbnail with a skeleton.
                setLoadingState(true)
            }

            else -> {
                // no op
            }
        }
    }

    // endregion

    // region UI helpers

    private fun registerBackCallback() {
        // Registering with the view lifecycle owner removes the callback when the view is
        // destroyed, and it starts disabled until the player expands.
        backPressedCallback.isEnabled = false
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback,
        )
    }

    private fun setProgress(current: Int, total: Int) {
        binding.bufferedBar.apply {
            // The max is set before the progress, because a ProgressBar clamps progress to its
            // current max. Setting 150 of 200 against an old max of 100 would otherwise stop at
            // 100.
            max = total
            progress = current
        }
    }

    private fun setTimeLabels(elapsed: String, remaining: String) {
        binding.currentTime.text = elapsed
        // The remaining time is shown as a countdown with a leading minus.
        binding.remainingTime.text = "-$remaining"
    }

    /**
     * Only the adapter's items change here; the pager position is not moved.
     */
    private fun setCards(cards: List<AudioPlayerCard>) {
        (binding.pager.adapter as PlayerPagerAdapter).updateItems(cards)
    }

    private fun setPlayingState(isPlaying: Boolean) {
        // The triple holds the drawables for the mini button, the expanded centre icon and the
        // collapsed icon, all picked from one flag.
        val (playIcon, centerIcon, centerDesc) =
            if (isPlaying) {
                Triple(
                    R.drawable.ic_player_pause,
                    R.drawable.ic_player_pause_small,
                    R.drawable.ic_player_pause_large,
                )
            } else {
                Triple(
                    R.drawable.ic_player_play,
                    R.drawable.ic_player_play_small,
                    R.drawable.ic_player_play_large,
                )
            }

        binding.playPauseIcon.setImageResource(playIcon)
        binding.expandedPlayPauseIcon.apply {
            setImageResource(centerIcon)
        }
        binding.collapsedPlayPauseIcon.apply {
            setImageResource(centerDesc)
        }

        // A state snapshot is tracked on every `Loaded` render, not only when the playing flag
        // changes.
        viewModel.trackStateSnapshot(currentCard)
    }

    private fun setControlsEnabled(enabled: Boolean) {
        // Every transport control follows the loading flag except the next button, which is always
        // set disabled here.
        binding.seekBar.isEnabled = enabled
        binding.playPauseButton.isEnabled = enabled
        binding.btnPlay.isEnabled = false
        binding.btnPrevious.isEnabled = enabled
        binding.btnForward.isEnabled = enabled
        binding.btnBackward.isEnabled = enabled
    }

    private fun setLoadingState(isLoading: Boolean) {
        setControlsEnabled(!isLoading)
        with(binding) {
            when {
                isLoading -> {
                    // While loading, the mini thumbnail stays visible with a skeleton background,
                    // and three views pulse.
                    val skeletonColor = ContextCompat.getColor(requireContext(), R.color.audio_player_skeleton)
                    playerTrackTitle.visibility = View.GONE
                    playerTrackTitleLoadingLine1.visibility = View.VISIBLE
                    playerTrackTitleLoadingLine2.visibility = View.VISIBLE
                    playerArticleMiniThumb.apply {
                        visibility = View.VISIBLE
                        setBackgroundColor(skeletonColor)
                    }
                    playerArticleMiniThumbPlaceholder.visibility = View.GONE
                    thumbAnimator.start()
                    titleLine1Animator.start()
                    titleLine2Animator.start()
                }

                !isLoading -> {
                    // Cancelling stops the pulses; the views are then restored to their loaded
                    // visibility, and the thumbnail to full opacity.
                    thumbAnimator.cancel()
                    titleLine1Animator.cancel()
                    titleLine2Animator.cancel()

                    // Reset views to their default states
                    playerTrackTitle.visibility = View.VISIBLE
                    playerTrackTitleLoadingLine1.visibility = View.GONE
                    playerTrackTitleLoadingLine2.visibility = View.GONE
                    playerArticleMiniThumb.apply {
                        alpha = 1f
                    }
                }
            }
        }
    }

    fun setDarkMode(isDark: Boolean) {
        // `applyTheme` is an extension on the binding, so the theme switch touches only views of
        // this layout.
        binding.applyTheme(isDark)
    }

    fun setBottomPadding(paddingBottom: Int) {
        // All other padding of the container is reset to 0.
        binding.playerContainer.setPadding(0, 0, 0, paddingBottom)
    }

    // endregion

    // region Public API

    fun setListener(listener: PlayerMotionListener) {
        // Only one listener is held, and a later call replaces it.
        this.listener = listener
    }

    fun onBackPressed() {
        // When the view model reports true, back collapses the player. Otherwise the press is
        // handed to the activity.
        if (viewModel.startLoadingIfIdle()) {
            binding.rootLayout.transitionToStart()
        } else {
            activity?.onBackPressed()
        }
    }

    /** Collapses an expanded player back to its mini player, as back does. */
    fun collapse() {
        binding.rootLayout.transitionToStart()
    }

    fun loadArticle(articleId: String) {
        // The result arrives later through `uiState`, not from this call.
        viewModel.loadArticle(articleId)
    }

    fun loadDefault() {
        // Used when no article was passed, so whatever is already playing is shown.
        viewModel.resumeCurrentPlayingStateIfNeeded()
    }

    fun refresh() {
        // Refreshing stops playback through the same view-model call as the dismiss button.
        viewModel.stopAudioPlayer()
    }

    override fun onTransitionChange(
        motionLayout: MotionLayout?,
        startId: Int,
        endId: Int,
        progress: Float
    ) {
        // Progress updates are relayed unchanged to the external listener.
        listener?.onTransitionChange(motionLayout, startId, endId, progress)
    }

    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
        // The finished constraint set becomes the source of truth. It is written back to the view
        // model, which emits it again on `containerStateFlow`.
        when (currentId) {
            R.id.expanded -> {
                backPressedCallback.isEnabled = true
                viewModel.trackPlayerExpanded(currentCard)
                viewModel.setContainerState(ContainerUIState.Expanded)
            }

            R.id.collapsed -> {
                backPressedCallback.isEnabled = false
                viewModel.trackPlayerCollapsed(currentCard)
                viewModel.setContainerState(ContainerUIState.Collapsed)
            }

            else -> {
                backPressedCallback.isEnabled = false
                // Any constraint set other than expanded or collapsed is treated as hidden.
                viewModel.setContainerState(ContainerUIState.Hidden)
            }
        }
        // The external listener is told only after back handling and container state are updated.
        listener?.onTransitionCompleted(motionLayout, currentId)
    }

    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
        listener?.onTransitionStarted(motionLayout, startId, endId)
        // Each transition start makes the container background transparent, and none of these
        // callbacks restores it.
        binding.container
            .setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    android.R.color.transparent
                )
            )
    }

    override fun onTransitionTrigger(
        motionLayout: MotionLayout?,
        triggerId: Int,
        positive: Boolean,
        progress: Float
    ) {
        // Trigger events are forwarded without local handling.
        listener?.onTransitionTrigger(motionLayout, triggerId, positive, progress)
    }

    companion object {
        /**
         * Without arguments, `onViewCreated` resumes the current playback instead of loading an
         * article.
         */
        fun newInstance() = AudioPlayerFragment()

        /**
         * Carries the article as "ARTICLE_ID", which onViewCreated loads.
         */
        fun newInstance(articleId: String) = AudioPlayerFragment().apply {
            arguments = Bundle().apply { putString("ARTICLE_ID", articleId) }
        }

        /**
         * `FIVE_PERCENT` scales side pages down by 5% per page of distance, and `MIN_ALPHA` lifts
         * the alpha of pages one position away to 0.3.
         */
        private const val FIVE_PERCENT = 0.05f
        private const val MIN_ALPHA = 0.3f
    }

    // endregion
}
