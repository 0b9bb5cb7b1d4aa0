/*
 * Shared base for article reader screens that page horizontally through articles. A subclass
 * supplies the RecyclerView, progress bar, toolbar, content root, view model and personalize
 * bindings, then calls the protected init and observe methods. View-model LiveData is observed on
 * the view lifecycle: text size, line spacing and display mode changes go both to the control
 * widgets and to every page item in articlesPagers, which then redraws through its refreshAction.
 * Click handlers only call view-model methods, so the screen changes when the resulting LiveData
 * emits. Text-to-speech results come back through a callback that drives the listen button.
 */
package co.belrovel.onereader.feature.article

import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.ProgressBar
import android.widget.SeekBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.t_2

import com.evdarix.onereader.data.DisplayMode
import com.evdarix.onereader.data.article.TextToPlayState
import co.belrovel.onereader.databinding.OrArticlesPersonalizeBrightnessBinding
import com.evdarix.onereader.databinding.OrArticlesPersonalizeButtonsBinding
import co.belrovel.onereader.databinding.OrArticlesPersonalizeDarkLightBinding
import co.belrovel.onereader.databinding.OrArticlesPersonalizeLineSpacingBinding
import co.belrovel.onereader.databinding.OrArticlesPersonalizeTextSizeBinding
import co.belrovel.onereader.databinding.OrToolbarBinding
import co.belrovel.onereader.feature.article.view.adapter.ArticlesPageAdapter
import co.belrovel.onereader.feature.article.viewmodel.BaseArticlesViewModel
import co.belrovel.onereader.feature.base.view.BookmarkAnimator
import co.belrovel.onereader.feature.base.view.ToolbarBinder
import co.belrovel.onereader.feature.base.view.layout.PreloadLinearLayoutManager
import co.belrovel.onereader.feature.base.viewmodel.TextToSpeechController
import co.belrovel.onereader.repository.BitmapCallback
import co.belrovel.onereader.utils.animateIn
import co.belrovel.onereader.utils.animateVisibility
import co.belrovel.onereader.utils.disableChangeAnimations
import co.belrovel.onereader.utils.hide
import co.belrovel.onereader.utils.isVisibleIf
import co.belrovel.onereader.utils.setAppBarVisible
import co.belrovel.onereader.utils.show
import reader.ReaderHeader
import theme.DisplayModeColors

/**
 * Subclasses must assign viewModel and all bindings before calling the init or observe methods;
 * otherwise the lateinit access throws UninitializedPropertyAccessException.
 */
abstract class BaseArticleFragment : Fragment() {
    /**
     * Must be set before onDestroy as well, because onDestroy saves display settings through it.
     */
    protected lateinit var viewModel: BaseArticlesViewModel

    abstract val recyclerView: RecyclerView
    abstract val loadingProgressBar: ProgressBar
    abstract val toolbar: OrToolbarBinding
    abstract val contentRoot: ConstraintLayout

    /**
     * All five bindings are needed as soon as a display mode is applied, because applyDisplayMode
     * recolours every one of them.
     */
    protected lateinit var textSizeBinding: OrArticlesPersonalizeTextSizeBinding
    protected lateinit var darkLightBinding: OrArticlesPersonalizeDarkLightBinding
    protected lateinit var lineSpacingBinding: OrArticlesPersonalizeLineSpacingBinding
    protected lateinit var brightnessBinding: OrArticlesPersonalizeBrightnessBinding
    protected lateinit var personalizeBinding: OrArticlesPersonalizeButtonsBinding

    /**
     * Tracks whether the toolbar app bar and the bottom personalize buttons are shown; it starts
     * false.
     */
    private var navViewsVisible = false
    /**
     * Starts true; while it is false, toggleNavViewsVisibility returns without changing anything.
     */
    private var personalizeVisible = true
    protected val adapter by lazy { ArticlesPageAdapter() }
    private val textToSpeechController by lazy { TextToSpeechController() }
    private val pagerSnapHelper = t_2()
    /**
     * Latest list from onArticlesChanged. The setting loops below reach only items already in this
     * list, so it stays empty until the first article emission.
     */
    private var articlesPagers: List<ArticlesPageAdapter.ArticlesPageItem> = listOf()
    private lateinit var scrollListener: RecyclerView.OnScrollListener

    /**
     * Display settings are saved when the fragment is destroyed, not on every change.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.saveDisplaySettings()
    }

    /**
     * Pauses speech whenever the fragment leaves the foreground.
     */
    override fun onPause() {
        super.onPause()

        textToSpeechController.pause()
    }

    /**
     * Open so subclasses can extend the wiring; the share control calls onActionButtonClick, which
     * removes the current article.
     */
    protected open fun bindPersonalizeButtons() {
        personalizeBinding.personalizeButton.setOnClickListener(this::onPersonalizeButtonClick)
        personalizeBinding.personalizeWidgetContainer.setOnClickListener(this::onPersonalizeCloseClick)
        personalizeBinding.shareConstraint.setOnClickListener(this::onActionButtonClick)
        personalizeBinding.listenConstraint.setOnClickListener(this::onListenClick)
    }

    /**
     * Init observers on widget personalization
     */
    protected fun initPersonalizeViews() {
        // The order matters little for state, but all bindings must exist because any observer
        // here may fire at once with a current value.
        initTextSizeControls()
        initLineSpacingControls()
        initDisplayModeControls()
        initBrightnessControl()
        initBookmark()
    }

    protected open fun observeDestinations() {
        // A null header is ignored by updateToolbarState, so the toolbar keeps its last content.
        viewModel.headerState.observe(viewLifecycleOwner, this::updateToolbarState)
        toolbar.navigationIcon.setOnClickListener(this::onBackClick)
    }

    protected fun observeArticles() {
        // distinctUntilChanged drops emissions equal to the previous list, so the list
        // resubmission and position call in onArticlesChanged run only on real changes.
        viewModel.articleItems
            .distinctUntilChanged()
            .observe(viewLifecycleOwner, this::onArticlesChanged)
    }

    private fun initTextSizeControls() {
        textSizeBinding.apply {
            viewModel.textSize
                .observe(viewLifecycleOwner) { textSize -> applyTextSize(this, textSize) }

            decreaseButton.setOnClickListener(this@BaseArticleFragment::onTextSizeDecreaseClick)
            increaseButton.setOnClickListener(this@BaseArticleFragment::onTextSizeIncreaseClick)
        }
    }

    /**
     * Button states are read back from the view model rather than derived from textSize. The
     * value, null included, is copied onto each page item, which is then redrawn.
     */
    private fun applyTextSize(binding: OrArticlesPersonalizeTextSizeBinding, textSize: Double?) {
        binding.apply {
            decreaseButton.isEnabled = !viewModel.isTextSizeMin()
            increaseButton.isEnabled = !viewModel.isLineSpacingLarge()
        }
        articlesPagers.onEach {
            it.textSizeMultiplier = textSize
            it.refreshAction?.invoke()
        }
    }

    private fun onTextSizeDecreaseClick(view: View) {
        viewModel.decreaseTextSize()
    }

    private fun onTextSizeIncreaseClick(view: View) {
        viewModel.increaseTextSize()
    }

    private fun initLineSpacingControls() {
        lineSpacingBinding.apply {
            viewModel.lineSpacing
                .observe(viewLifecycleOwner) { lineSpacing -> applyLineSpacing(this, lineSpacing) }
            // Increase calls increaseLineSpacing, and the handler named ResetClick calls
            // decreaseLineSpacing.
            increaseButton.setOnClickListener(this@BaseArticleFragment::onLineSpacingChangeClick)
            decreaseButton.setOnClickListener(this@BaseArticleFragment::onLineSpacingResetClick)
        }
    }

    /**
     * Enables increase unless the view model reports the maximum and decrease unless it reports
     * the minimum, then pushes the multiplier to each page item and redraws it.
     */
    private fun applyLineSpacing(
        binding: OrArticlesPersonalizeLineSpacingBinding,
        lineSpacing: Double?
    ) {
        binding.apply {
            increaseButton.isEnabled = !viewModel.isLineSpacingMax()
            decreaseButton.isEnabled = !viewModel.isLineSpacingMin()
        }
        articlesPagers.onEach {
            it.lineSpacingMultiplier = lineSpacing
            it.refreshAction?.invoke()
        }
    }

    private fun onLineSpacingChangeClick(view: View) {
        viewModel.increaseLineSpacing()
    }

    private fun onLineSpacingResetClick(view: View) {
        viewModel.decreaseLineSpacing()
    }

    private fun initDisplayModeControls() {
        darkLightBinding.apply {
            // Below Android 9 (API 28) the dark/light group is hidden and no display-mode observer
            // is registered, so applyDisplayMode is never invoked from here.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                darkLightGroup.hide()
            } else {
                viewModel.displayMode.observe(viewLifecycleOwner) { displayMode ->
                    applyDisplayMode(this, displayMode)
                }
                darkModeButton.setOnClickListener(this@BaseArticleFragment::onDarkModeClick)
                lightModeButton.setOnClickListener(this@BaseArticleFragment::onLightModeClick)
                autoModeImage.setOnClickListener(this@BaseArticleFragment::onAutoModeClick)
            }
        }
    }

    /**
     * Exactly one of the three mode buttons ends up hovered. The toolbar, every personalize panel,
     * the content background and all page items are then recoloured for the same mode.
     */
    private fun applyDisplayMode(
        binding: OrArticlesPersonalizeDarkLightBinding,
        displayMode: DisplayMode
    ) {
        binding.apply {
            autoModeImage.setHovered(displayMode == DisplayMode.AUTO)
            lightModeButton.setHovered(displayMode == DisplayMode.LIGHT)
            darkModeButton.setHovered(displayMode == DisplayMode.DARK)
        }
        ToolbarBinder.bindDisplayMode(toolbar, displayMode)

        DisplayModeColors.applyPersonalizeButtons(personalizeBinding, displayMode)
        DisplayModeColors.applyTextSizeControls(textSizeBinding, displayMode)
        DisplayModeColors.applyLineSpacingControls(lineSpacingBinding, displayMode)
        DisplayModeColors.applyBrightnessControls(brightnessBinding, displayMode)
        DisplayModeColors.applyDarkLightControls(darkLightBinding, displayMode)

        // getBackgroundColor yields a colour resource id, which ContextCompat resolves against the
        // current theme.
        contentRoot.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                DisplayModeColors.getBackgroundColor(displayMode)
            )
        )

        articlesPagers.onEach {
            it.applyDisplayMode(displayMode)
            it.refreshAction?.invoke()
        }

    }

    private fun onDarkModeClick(view: View) {
        viewModel.setDisplayMode(DisplayMode.DARK)
    }

    private fun onLightModeClick(view: View) {
        viewModel.setDisplayMode(DisplayMode.LIGHT)
    }

    private fun onAutoModeClick(view: View) {
        viewModel.setDisplayMode(DisplayMode.AUTO)
    }

    private fun initBrightnessControl() {
        brightnessBinding.apply {
            // The system brightness seeds the seek bar only when lastIndex is -1; otherwise the
            // bar keeps whatever progress it already has.
            if (viewModel.lastIndex == -1) {
                brightnessSeekBar.progress =
                    Settings.System.getInt(
                        requireContext().contentResolver,
                        Settings.System.SCREEN_BRIGHTNESS
                    )
            }

            // The listener is attached after the seeding above, so that initial assignment does
            // not change the window brightness.
            brightnessSeekBar.setOnSeekBarChangeListener(object :
                SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    val layoutParams = requireActivity().window.attributes
                    // Float division maps progress to the window's 0–1 scale, for example 128 /
                    // 255f ≈ 0.50. Only this window is overridden, and the system setting is left
                    // unchanged.
                    layoutParams.screenBrightness =
                        (progress / MAX_BRIGHTNESS_VALUE)
                    requireActivity().window.attributes = layoutParams
                }

                override fun onStartTrackingTouch(p0: SeekBar?) {
                }

                override fun onStopTrackingTouch(p0: SeekBar?) {
                }

            })
        }
    }

    /**
     * readerSession is read once here, so later session changes do not update the bookmark
     * control's visibility.
     */
    private fun initBookmark() {
        val binding = personalizeBinding
        val readerSession = viewModel.readerSession.value

        binding.bookmarkConstraint.isVisibleIf(readerSession.isBookmarkVisible)

        viewModel.bookmarked.observe(viewLifecycleOwner) { bookmarked ->
            updateBookmarkState(binding, bookmarked)
        }

        binding.bookmarkConstraint.setOnClickListener { view ->
            onBookmarkClick(binding, view)
        }
    }

    /**
     * A null value is treated as not bookmarked.
     */
    private fun updateBookmarkState(binding: OrArticlesPersonalizeButtonsBinding, bookmarked: Boolean?) {
        binding.bookmarkButton.apply {
            setHovered(bookmarked == true)
        }
    }

    /**
     * The animation runs only in the callback passed to bookmarkCurrentArticle, and it is skipped
     * if the fragment's view is already gone. Its vertical start is the height of the bottom
     * button row.
     */
    private fun onBookmarkClick(binding: OrArticlesPersonalizeButtonsBinding, view: View) {
        viewModel.bookmarkCurrentArticle {
            // Show bookmark animation
            this@BaseArticleFragment.view?.let { containerView ->
                BookmarkAnimator.show(
                    containerView = containerView,
                    startScreenX = -1,
                    startScreenY = binding.personalizeBottomButtons.height,
                )
            }
        }
    }

    /**
     * A null argument flips the state, and a Boolean sets it. For example, with navViewsVisible =
     * true, passing true does nothing, while passing null hides the bars and notifies
     * onNavVisibilityChanged(false).
     */
    protected open fun toggleNavViewsVisibility(shouldShow: Boolean?) {
        if (!personalizeVisible) {
            return
        }

        if (shouldShow == null) {
            // No explicit request: toggle the current state
            navViewsVisible = !navViewsVisible
            setAppBarVisible(toolbar.appBar, navViewsVisible)
            animateVisibility(
                personalizeBinding.personalizeBottomButtons,
                navViewsVisible
            )
            onNavVisibilityChanged(navViewsVisible)
        } else {
            // Only act if the requested visibility differs from the current state
            if (shouldShow != navViewsVisible) {
                navViewsVisible = shouldShow
                setAppBarVisible(toolbar.appBar, navViewsVisible)
                animateVisibility(
                    personalizeBinding.personalizeBottomButtons,
                    navViewsVisible
                )
                onNavVisibilityChanged(navViewsVisible)
            }
        }
    }

    /**
     * Hook for subclasses, called only when the nav visibility actually changes; the default does
     * nothing.
     */
    protected open fun onNavVisibilityChanged(visible: Boolean) {
    }

    private fun onBackClick(view: View) {
        activity?.onBackPressed()
    }

    private fun updateToolbarState(headerState: ReaderHeader?) {
        headerState?.let {
            ToolbarBinder.bindHeader(toolbar, it)
        }
    }

    /**
     * Stops speech if it is playing. Otherwise it starts speech only when current article details
     * exist and their text is non-empty, and in any other case the call does nothing.
     */
    private fun toggleTextToSpeech() {
        if (textToSpeechController.isPlaying()) {
            textToSpeechController.stop()
        } else {
            viewModel.currentArticleDetails?.let { article ->
                article.text.takeIf { it.isNullOrEmpty().not() }?.let { articleText ->
                    textToSpeechController.playText(requireContext(), articleText, object : BitmapCallback<TextToPlayState> {
                        override fun onSuccess(result: TextToPlayState) {
                            super.onSuccess(result)
                            // The state is recorded per article id before the listen button is
                            // updated.
                            viewModel.updateTextToPlayState(article.id, result)
                            updateListenUi(result)
                        }
                        // Errors are only passed to the default handler, so the listen button
                        // keeps its current look.
                        override fun onError(throwable: Throwable) {
                            super.onError(throwable)
                        }
                    })
                }
            }
        }
    }

    private fun onListenClick(view: View) {
        toggleTextToSpeech()
    }

    /**
     * Despite the action-button name, the share control removes the current article through the
     * view model.
     */
    private fun onActionButtonClick(view: View) {
        viewModel.removeCurrentArticle()
    }

    private fun onPersonalizeButtonClick(view: View) {
        togglePersonalizeWidgetVisibility()
    }

    private fun onPersonalizeCloseClick(view: View) {
        togglePersonalizeWidgetVisibility()
    }

    /**
     * Both the personalize button and a tap on the widget container call this, so either one flips
     * the widget.
     */
    private fun togglePersonalizeWidgetVisibility() {
        personalizeVisible = !personalizeVisible // Toggle the visibility state.
        val widgetContainer = personalizeBinding.personalizeWidgetContainer

        // The lambda passed to animateVisibility plays the entrance animation only when the widget
        // is being shown.
        animateVisibility(widgetContainer, personalizeVisible) {
            // Animate the widget into view when showing.
            if (personalizeVisible) {
                animateIn(personalizeBinding.personalizeWidgetContainer)
            }
        }
        // In a light theme the auto-mode image is hidden on each toggle. Nothing in this class
        // shows it again.
        if (viewModel.isLightTheme() && darkLightBinding.autoModeImage.visibility != View.GONE) {
            darkLightBinding.autoModeImage.hide()
        }

        updateButtonStates()
    }

    /**
     * Corner highlights are hovered while the widget is hidden. The share, listen and bookmark
     * controls are enabled only while it is shown.
     */
    private fun updateButtonStates() {
        personalizeBinding.apply {
            topLeftHover.setHovered(!personalizeVisible)
            topRightHover.setHovered(!personalizeVisible)
            shareConstraint.isEnabled = personalizeVisible
            shareIcon.isEnabled = personalizeVisible
            shareButton.isEnabled = personalizeVisible
            listenConstraint.isEnabled = personalizeVisible
            listenIcon.isEnabled = personalizeVisible
            listenText.isEnabled = personalizeVisible
            bookmarkConstraint.isEnabled = personalizeVisible
            bookmarkButton.isEnabled = personalizeVisible
            bookmarkIcon.isEnabled = personalizeVisible
        }
    }

    /**
     * Each emission hides the loader, routes every item's nav toggle back into
     * toggleNavViewsVisibility, replaces the stored list and submits it to the adapter.
     */
    private fun onArticlesChanged(pagers: List<ArticlesPageAdapter.ArticlesPageItem>) {
        loadingProgressBar.hide()
        pagers.onEach {
            it.onToggleNavListener = this::toggleNavViewsVisibility
        }
        articlesPagers = pagers
        adapter.submitList(articlesPagers)
        recyclerView.r1(viewModel.currentPosition)
        personalizeBinding.root.show()
    }

    /**
     * Sets up a horizontal, non-reversed list, attaches pagerSnapHelper, disables change
     * animations and reports page changes to the view model.
     */
    protected fun initRecyclerView() {
        val layoutManager =
            PreloadLinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        scrollListener = object : RecyclerView.OnScrollListener() {

            // This fires on every scroll state change, so selectPage can receive the same index
            // several times during one swipe.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val position = layoutManager.t2()
                viewModel.selectPage(position)
            }
        }
        val attachedRecyclerView = recyclerView
        pagerSnapHelper.b(attachedRecyclerView)
        attachedRecyclerView.disableChangeAnimations()
        attachedRecyclerView.layoutManager = layoutManager
        attachedRecyclerView.adapter = adapter
        attachedRecyclerView.addOnScrollListener(scrollListener)

        // Set share and listen visibility based on reader session
        val readerSession = viewModel.readerSession.value
        with(personalizeBinding) {
            shareConstraint.isVisibleIf(readerSession.isShareVisible)
            listenConstraint.isVisibleIf(readerSession.isListenVisible)
        }
    }

    /**
     * STOPPED and COMPLETED show the play icon, LOADING shows only the spinner, and STARTED shows
     * the stop icon. Any other state leaves the button unchanged.
     */
    private fun updateListenUi(textToPlayState: TextToPlayState) {
        when (textToPlayState) {
            TextToPlayState.STOPPED,
            TextToPlayState.COMPLETED -> {
                personalizeBinding.apply {
                    listenIcon.show()
                    listenText.show()
                    context?.let {
                        listenIcon.setImageDrawable(ContextCompat.getDrawable(it, co.belrovel.onereader.R.drawable.ic_listen_play))
                    }
                    listenProgressBar.hide()
                }
            }

            TextToPlayState.LOADING -> {
                personalizeBinding.apply {
                    listenIcon.hide()
                    listenText.hide()
                    listenProgressBar.show()
                }
            }

            TextToPlayState.STARTED -> {
                personalizeBinding.apply {
                    listenProgressBar.hide()
                    listenIcon.show()
                    listenText.show()
                    listenIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), co.belrovel.onereader.R.drawable.ic_listen_stop))
                }
            }

            else -> {}
        }
    }

    companion object {
        /**
         * Divisor that maps the 0–255 system brightness scale onto the window's 0–1 brightness
         * value.
         */
        private const val MAX_BRIGHTNESS_VALUE = 255.0f
    }
}
