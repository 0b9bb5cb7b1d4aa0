/*
 * Runs a horizontal, page-snapping article reader: a RecyclerView pages through AdvertAdapter
 * items that arrive from presenter.items, and every scroll-state change reports the first visible
 * position back to the presenter. A bottom bar of personalize, listen, share, bookmark and audio
 * buttons calls presenter actions, and its height is passed to the audio player as a bottom
 * margin. The protected setup and observe methods read presenter and personalizeBinding when they
 * are called, so both must be set first; if either is null, those methods do nothing.
 * Text-to-speech state arrives from a shared flow in TTSForegroundService, is collected from
 * onCreate, and drives both the listen button and the start/stop choice. navViewsHidden is the one
 * flag shared by the bar animations and each item's isNavVisible callback.
 */
package com.evdarix.onereader.feature.article

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.audio.openAudioPlayer2
import app.audio.setAudioPlayerBottomMargin
import app.audio.setAudioPlayerDisplayMode
import app.navigation.Navigator
import app.reader.ReaderSessionFragment
import app.reader.article.ArticlesPageViewModel
import app.reader.content.AdvertAdapter
import display.DisplaySettingsDialog
import app.model.ToolbarModel
import fr.dratetro.R
import app.theme.applyPersonalizeButtonsColors
import app.theme.getHighlightResource
import alerts.applyThemeColors
import alerts.bindModelHeader
import androidx.core.view.updatePadding
import views.applyWindowInsets
import views.updateMargins
import com.evdarix.onereader.data.DisplayMode
import co.belrovel.onereader.data.article.ArticleImageType
import com.evdarix.onereader.data.article.TextToPlayState
import com.evdarix.onereader.data.error.ReaderError
import com.evdarix.onereader.databinding.OrArticlesPersonalizeButtonsBinding
import com.evdarix.onereader.databinding.OrToolbarBinding
import com.evdarix.onereader.feature.article.model.ArticleParentIssueModel
import com.evdarix.onereader.feature.base.view.OrFallbackView
import co.belrovel.onereader.feature.base.view.layout.PreloadLinearLayoutManager
import com.evdarix.onereader.feature.tts.TTSForegroundService
import com.evdarix.onereader.lifecycle.ForegroundBackgroundLifecycleObserver
import com.evdarix.onereader.utils.hide
import com.evdarix.onereader.utils.reduceDragSensitivityOnce
import com.evdarix.onereader.utils.show
import com.evdarix.onereader.utils.translateToBottom
import com.evdarix.onereader.utils.translateToTop
import com.evdarix.onereader.utils.updateVisibility
import kotlinx.coroutines.flow.collectLatest

abstract class BaseArticleFragment : ReaderSessionFragment() {

    /**
     * Null until a subclass assigns it; every use here is null-safe, so calls made while it is
     * null do nothing.
     */
    protected var presenter: ArticlesPageViewModel? = null

    /**
     * When null, button wiring, enabling, listen-state updates and the audio player margin are all
     * skipped.
     */
    var personalizeBinding: OrArticlesPersonalizeButtonsBinding? = null
    abstract val toolbar: OrToolbarBinding?
    abstract val fallbackView: OrFallbackView?
    abstract val articlesRecycler: RecyclerView?
    abstract val progressBar: ProgressBar?
    abstract val articlesConstraintLayout: ConstraintLayout?
    private lateinit var scrollListener: RecyclerView.OnScrollListener
    /**
     * True while the toolbar and bottom bar are translated off screen; toggleNavViewsVisibility
     * changes it and list items read it through isNavVisible.
     */
    private var navViewsHidden: Boolean = false

    /**
     * Reports the current article to the reader listener as resumed or paused when the app moves
     * to the foreground or background.
     */
    private var readerLifecycleObserver by ForegroundBackgroundLifecycleObserver.Delegate(
        onForeground = {
            presenter?.currentArticle?.let {
                readerSession?.readerListener?.onArticleResumed(it)
            }
        },
        onBackground = {
            presenter?.currentArticle?.let {
                readerSession?.readerListener?.onArticlePaused(it)
            }
        }
    )

    /**
     * Holds the last state taken in by updateListenButton; toggleTextToSpeech reads it to choose
     * between stop and start.
     */
    private var textToPlayState = TextToPlayState.STOPPED
    /**
     * Gate checked by toggleNavViewsVisibility; this class only reads it.
     */
    private var toolbarVisibilityEnabled = true

    protected val adapter: AdvertAdapter by lazy {
        AdvertAdapter()
    }

    /**
     * Makes each fling settle with exactly one article page in view.
     */
    private val snapHelper = PagerSnapHelper()

    private var articles: List<AdvertAdapter.AdItem> = emptyList()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        presenter?.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collection starts here rather than in onViewCreated, so it is launched once per fragment
        // instance rather than once per view.
        collectTextToPlayState()
    }

    internal fun updateListenButton(state: TextToPlayState) {
        // With no bottom bar this returns before the presenter is told and before textToPlayState
        // is stored, so the old state is kept.
        val binding = personalizeBinding ?: return
        presenter?.onTextToPlayStateChanged(state)
        this.textToPlayState = state

        // STARTED shows a stop icon, STOPPED and COMPLETED show a play icon, and LOADING swaps the
        // button for a spinner.
        when (state) {
            TextToPlayState.STARTED -> {
                binding.listenProgressBar.hide()
                binding.listenButton.show()
                binding.listenButton.setIconResource(R.drawable.listen_stop)
            }
            TextToPlayState.STOPPED, TextToPlayState.COMPLETED -> {
                binding.listenButton.show()
                binding.listenButton.setIconResource(R.drawable.listen_play)
                binding.listenProgressBar.hide()
            }
            TextToPlayState.LOADING -> {
                binding.listenButton.hide()
                binding.listenProgressBar.show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        readerLifecycleObserver = null
        // Preferences are saved when the fragment is destroyed, not when only its view is torn
        // down.
        presenter?.saveDisplayPreferences()
    }

    override fun onDestroyView() {
        // Restores the status bar appearance and colour from app resources, which the display-mode
        // styling of this screen may have changed.
        WindowInsetsControllerCompat(requireActivity().window, requireView()).isAppearanceLightStatusBars = requireContext().resources.getBoolean(R.bool.light_status_bar)
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.status_bar)

        super.onDestroyView()

        // Only the fish-eye subclass resets the audio player margin to 0; every fragment then
        // passes true, the same value the display-mode observer passes for DARK.
        if (this is FishEyeArticlesFragment) {
            requireActivity().setAudioPlayerBottomMargin(0)
        }
        requireActivity().setAudioPlayerDisplayMode(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the bar already has a valid layout, its height is used at once; otherwise the height
        // would still be 0, so a listener waits for the first layout pass.
        personalizeBinding?.personalizeBottomButtons?.let { bottomView ->
            if (bottomView.isLaidOut && !bottomView.isLayoutRequested) {
                requireActivity().setAudioPlayerBottomMargin(bottomView.height)
            } else {
                bottomView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        observedView: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed first, so the margin is set only on the first layout change.
                        observedView?.removeOnLayoutChangeListener(this)
                        requireActivity().setAudioPlayerBottomMargin(bottomView.height)
                    }
                })
            }
        }

        // Pads and offsets the toolbar, list and bottom bar by the system insets so content clears
        // status, navigation and cutout areas on every side.
        applyWindowInsets(view) { ins ->
            toolbar?.root?.updatePadding(top = ins.top)
            toolbar?.closeButton?.let { updateMargins(it, left = ins.left) }
            toolbar?.summaryButton?.let { updateMargins(it, right = ins.right) }

            articlesRecycler?.let { updateMargins(it, left = ins.left, right = ins.right) }

            personalizeBinding?.personalizeBottomButtons?.updatePadding(
                left = ins.left,
                right = ins.right,
                bottom = ins.bottom
            )
        }
    }

    private fun onAudioButtonClick(view: View) {
        presenter?.currentArticle?.let { article ->
            if (article.hasAudio == true) {
                requireActivity().openAudioPlayer2(article)
            }
        }
    }

    private fun onBookmarkButtonClick(view: View) {
        presenter?.toggleBookmark()
    }

    private fun onPersonalizeButtonClick(view: View) {
        presenter?.let { presenter ->
            val dialog = DisplaySettingsDialog.create(presenter)
            // create can return null, and then no dialog is shown.
            if (dialog != null) {
                dialog.show(requireActivity().supportFragmentManager, DisplaySettingsDialog::class.simpleName)
            }
        }
    }

    private fun setupAudioButton() {
        // The audio button shows only when audio is enabled, and the listen button only when audio
        // is off and text-to-speech is on. setupArticlesRecycler also sets listenConstraint from
        // textToSpeechEnabled alone, so whichever call runs last decides its visibility.
        personalizeBinding?.let { binding ->
            presenter?.let { presenter ->
                presenter.readerSession?.readerSettings?.let {
                    binding.audioConstraint.updateVisibility(it.audioEnabled)
                    binding.listenConstraint.updateVisibility(it.audioEnabled.not() && it.textToSpeechEnabled)
                }
            }
            presenter?.hasAudio?.observe(viewLifecycleOwner) {
                // A null LiveData value disables the button.
                binding.audioButton.isEnabled = it ?: false
            }
            binding.audioButton.setOnClickListener(::onAudioButtonClick)
        }
    }

    private fun onShareButtonClick(view: View) {
        presenter?.shareCurrentArticle()
    }

    private fun setupBookmarkButton() {
        personalizeBinding?.let { binding ->
            val readerSettings = presenter?.readerSession?.readerSettings
            // Hidden unless bookmarkEnabled is exactly true, so missing settings hide the button.
            binding.bookmarkConstraint.updateVisibility(readerSettings?.bookmarkEnabled == true)
            presenter?.hasBookmark?.observe(viewLifecycleOwner) {
                binding.bookmarkButton.isActivated = it ?: false
                // Example: hasBookmark true gives an activated button labelled with
                // R.string.bookmarked; false or null gives R.string.bookmark.
                binding.bookmarkButton.text = if (it == true) getString(R.string.bookmarked) else getString(R.string.bookmark)
            }
            binding.bookmarkButton.setOnClickListener(::onBookmarkButtonClick)
        }
    }

    private fun onListenButtonClick(view: View) {
        toggleTextToSpeech()
    }

    private fun onCloseButtonClick(view: View) {
        activity?.onBackPressed()
    }

    private fun onTitleClick(view: View) {
        onTitleOrLogoClicked()
    }

    private fun collectTextToPlayState() {
        // The flow is collected only while the fragment is at least STARTED, so state changes
        // while stopped are not applied until it starts again.
        lifecycleScope.launchWhenStarted {
            TTSForegroundService.playState.collectLatest {
                updateListenButton(it)
            }
        }
    }

    private fun onLogoClick(view: View) {
        onTitleOrLogoClicked()
    }

    private fun toggleTextToSpeech() {
        // A tap while STARTED or LOADING sends a stop intent, so a tap during loading cancels
        // playback; any other state tries to start.
        if (textToPlayState == TextToPlayState.STARTED || textToPlayState == TextToPlayState.LOADING) {
            val intent = TTSForegroundService.createStopIntent(requireContext())
            requireContext().startService(intent)
        } else {
            presenter?.let { presenter ->
                presenter.createTextToPlayModel()?.let { ttsModel ->
                    if (ttsModel.text.isNotEmpty()) {
                        val intent = TTSForegroundService.createStartIntent(requireContext(),
                            presenter.readerSession.readerSettings,
                            ttsModel.text,
                            presenter.currentArticle?.title,
                            presenter.currentArticle?.preview,
                            presenter.currentArticle?.images?.get(ArticleImageType.DEFAULT)?.localPath
                        )
                        requireContext().startService(intent)
                    }
                }
            }
        }
    }

    private fun onTitleOrLogoClicked() {
        val article = presenter?.currentArticle ?: return
        readerSession?.readerListener?.onArticleReaderTitleOrLogoClicked(article)
    }

    /**
     * Product errors replace the content with a fallback view whose action finishes the activity;
     * every other error goes to presenter.postError. The result is null when the needed view or
     * presenter is missing.
     */
    protected fun handleReaderError(readerError: ReaderError): Unit? {
        when (readerError) {
            is ReaderError.ProductError -> {
                val title = getString(readerError.titleStringRes)
                val message = getString(readerError.messageStringRes)
                val drawableRes = readerError.drawableRes

                return fallbackView?.showError(title, message, drawableRes, null) {
                    activity?.finish()
                }
            }
            else -> {
                return presenter?.postError(readerError)
            }
        }
    }

    protected open fun onArticleViewClickListener(view: View, data: Any?) {
        when (view.id) {
            // The casts require data to be a String for image views and an ArticleParentIssueModel
            // for issue views; any other type throws ClassCastException.
            R.id.article_image, R.id.inline_image -> Navigator.openZoomableImage(
                activity = requireActivity(),
                sharedImageView = view as ImageView,
                imageUrl = data as String
            )

            R.id.issue_button, R.id.issue_title, R.id.issue_cover -> {
                presenter?.onOpenIssue(data as ArticleParentIssueModel)
            }

            R.id.next_article_button -> {
                // Example: with currentIndex 3 it scrolls to page 4; with a null presenter or
                // index it scrolls to page 1.
                articlesRecycler?.smoothScrollToPosition((presenter?.currentIndex ?: 0) + 1)
            }
            else -> {}
        }
    }

    /**
     * Hook for subclasses, empty here; it is called after each nav toggle with the new hidden
     * state.
     */
    open fun toggleViewsWithTopAndBottomBar(navViewsAreHidden: Boolean) {}

    protected open fun toggleNavViewsVisibility(shouldShow: Boolean?) {
        toolbar?.also { binding ->
            if (toolbarVisibilityEnabled) {
                // Null flips the current state. A non-null argument is stored in navViewsHidden as
                // given, and the bars animate only when it differs from the current value.
                if (shouldShow == null) {
                    navViewsHidden = !navViewsHidden
                    binding.appBar.translateToTop(navViewsHidden)
                    // On each animation step the audio player margin is the bar height minus the
                    // value reported by translateToBottom; for example, a height of 120 and a
                    // value of 40 give a margin of 80.
                    personalizeBinding?.personalizeBottomButtons?.translateToBottom(navViewsHidden) { value ->
                        requireActivity().setAudioPlayerBottomMargin(
                            -value.toInt() + (personalizeBinding?.personalizeBottomButtons?.height ?: 0)
                        )
                    }
                    toggleViewsWithTopAndBottomBar(navViewsHidden)
                } else if (shouldShow != navViewsHidden) {
                    navViewsHidden = shouldShow
                    binding.appBar.translateToTop(navViewsHidden)
                    personalizeBinding?.personalizeBottomButtons?.translateToBottom(navViewsHidden) { value ->
                        requireActivity().setAudioPlayerBottomMargin(
                            -value.toInt() + (personalizeBinding?.personalizeBottomButtons?.height ?: 0)
                        )
                    }
                    toggleViewsWithTopAndBottomBar(navViewsHidden)
                }
            }
        }
    }

    protected open fun setButtonsEnabled(shouldEnable: Boolean) {
        // Returns without change when there is no bottom bar; the audio button is not in this
        // list.
        val buttons = personalizeBinding?.run {
            listOf(
                personalizeButton,
                listenButton,
                shareButton,
                bookmarkButton
            )
        } ?: return

        buttons.forEach { button ->
            button.isClickable = shouldEnable
            button.isEnabled = shouldEnable
        }
    }

    protected open fun setupButtonClickListeners() {
        personalizeBinding?.run {
            personalizeButton.setOnClickListener(::onPersonalizeButtonClick)
            shareButton.setOnClickListener(::onShareButtonClick)
            listenButton.setOnClickListener(::onListenButtonClick)
        }
    }

    protected fun observeDisplaySettings() {
        // Pushes the multiplier into each current item and calls its update callback, so bound
        // views refresh without a new list being submitted.
        presenter?.textSizeMultiplier?.observe(viewLifecycleOwner) { textSizeMultiplier ->
            adapter.currentList.forEach { displayable ->
                displayable.textSizeMultiplier = textSizeMultiplier
                displayable.alertModelUpdated?.invoke()
            }
        }

        presenter?.lineSpacingMultiplier?.observe(viewLifecycleOwner) { lineSpacingMultiplier ->
            adapter.currentList.forEach { displayable ->
                displayable.lineSpacingMultiplier = lineSpacingMultiplier
                displayable.alertModelUpdated?.invoke()
            }
        }

        // Each display mode change recolours the audio player, toolbar, bottom bar, list
        // background and every current item.
        presenter?.displayMode?.observe(viewLifecycleOwner) { displayMode ->
            requireActivity().setAudioPlayerDisplayMode(displayMode == DisplayMode.DARK)

            readerSession?.readerSettings?.let {
                ToolbarModel.create(it)?.apply {
                    this@BaseArticleFragment.toolbar?.applyThemeColors(this@apply, displayMode, requireActivity())
                }
            }

            personalizeBinding?.let {
                it.applyPersonalizeButtonsColors(displayMode)
            }

            articlesConstraintLayout?.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    displayMode.getHighlightResource()
                )
            )

            "initDisplayModePersonalization: ${articles.size}"
            adapter.currentList.forEach { displayable ->
                displayable.displayMode = displayMode
                displayable.alertModelUpdated?.invoke()
            }
        }

        // Both setups observe with viewLifecycleOwner, so this method must run after the view has
        // been created.
        setupBookmarkButton()
        setupAudioButton()
    }

    protected open fun observeToolbar() {
        presenter?.textToPlay?.observe(viewLifecycleOwner) { textToPlayModel ->
            val readerSettings = presenter?.readerSession?.readerSettings ?: return@observe
            // Falls back to the default mode from the settings when no display mode value has been
            // set yet.
            val displayMode = presenter?.displayMode?.value ?: DisplayMode.defaultFrom(readerSettings)
            textToPlayModel?.also { toolbar?.bindModelHeader(it, displayMode) }
        }

        toolbar?.run {
            closeButton.setOnClickListener(::onCloseButtonClick)
            title.setOnClickListener(::onTitleClick)
            logoImage.setOnClickListener(::onLogoClick)
        }
    }

    protected fun setupArticlesRecycler() {
        val linearLayoutManager = PreloadLinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Called on every state change, including the start of a drag; at idle, with
                // snapping, the first visible position is the settled page.
                presenter?.openArticleAt(linearLayoutManager.findFirstVisibleItemPosition())

                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // Buttons are disabled while an advertisement is the current item; a null
                        // current article leaves them enabled.
                        setButtonsEnabled(shouldEnable = presenter?.currentArticle?.isAdvertisement != true)
                    }
                }
            }
        }
        articlesRecycler?.let { articlesRecycler ->
            snapHelper.attachToRecyclerView(articlesRecycler)
            articlesRecycler.reduceDragSensitivityOnce()
            articlesRecycler.layoutManager = linearLayoutManager
            articlesRecycler.adapter = adapter
            articlesRecycler.addOnScrollListener(scrollListener)
        }
        presenter?.readerSession?.readerSettings?.let {
            this.personalizeBinding?.apply {
                shareConstraint.updateVisibility(it.shareEnabled)
                listenConstraint.updateVisibility(it.textToSpeechEnabled)
            }
        }
    }

    protected fun observeArticles() {
        presenter?.items?.let { articles ->

            articles.distinctUntilChanged().observe(viewLifecycleOwner) { data ->
                progressBar?.hide()

                data.forEach { alert ->
                    alert.isNavVisible = { navViewsHidden }
                    alert.onToggleNavListener = ::toggleNavViewsVisibility
                    alert.onClickListener = ::onArticleViewClickListener
                }

                this.articles = data

                // The scroll runs after the diff has been applied, so the restored index points
                // into the new list; a failed scroll is ignored.
                adapter.submitList(this.articles) {
                    try {
                        articlesRecycler?.scrollToPosition(presenter?.currentIndex ?: 0)
                    } catch (exception: Exception) {
                        // Scroll failures are ignored
                    }
                }

                // The bottom bar becomes visible only once the first list has arrived.
                personalizeBinding?.root?.show()
            }
        }
    }

    protected fun observeErrors() {
        presenter?.error?.observe(viewLifecycleOwner) { error ->
            val context = context?.applicationContext ?: return@observe
            val message = error?.messageStringRes?.let { context.getString(it) }
            // A missing or blank message produces no toast.
            if (message.isNullOrBlank().not()) Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
