/*
 * Shows a collection's pages in a swipeable pager and drives the reader chrome around them: the
 * bottom action bar, the top bar, the page indicator and back image, and an audio player hosted in
 * a child container. The view model's state feeds the pager and the loading, retry and error
 * screens. Separate flows update the audio item and the save button. Each article page reports its
 * scroll offset through onScrollOffsetChanged, and that offset decides page fading, when the
 * chrome shows and whether the player container is visible. Host callbacks such as
 * setControlsHidden, toggleControls and showControls route into the same show and hide helpers,
 * and bottomBarHidden keeps those calls from repeating animations.
 */
package co.belrovel.android.collections.reader

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.ViewPager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import app.analytics.AudioAnalytics
import app.favorite.result.FavoriteResult
import co.belrovel.android.analytics.ReaderAnalytics
import co.belrovel.android.audioplayer.ui.AudioPlayerFragment
import co.belrovel.android.audioplayer.ui.AudioPlayerListener
import co.belrovel.android.collections.CollectionArticleReaderFactory
import fr.dratetro.R
import co.belrovel.android.collections.databinding.FragmentCollectionArticleReaderBinding
import co.belrovel.android.collections.reader.CollectionsArticleReaderViewModel.UiState as CollectionArticleReaderState
import co.belrovel.android.config.RemoteConfig
import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.models.LKArticleInterface
import co.belrovel.android.reader.ArticleReaderTopBar
import co.belrovel.android.reader.CommonReaderActions
import co.belrovel.android.reader.ReaderActions
import co.belrovel.android.reader.ReaderFragmentListener
import co.belrovel.android.reader.ScrollToTopListener
import co.belrovel.android.reader.bottomnavigation.BottomNavigationItem
import co.belrovel.android.reader.bottomnavigation.LKArticleBottomNavigationView
import co.belrovel.android.reader.bottomnavigation.LKArticleBottomNavigationView.LKBottomNavigationAction
import co.belrovel.android.screenHeight
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import dagger.hilt.android.AndroidEntryPoint
import fr.dratetro.model.article.LKArticle
import kotlinx.coroutines.launch
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named
import timber.log.Timber

@AndroidEntryPoint
class CollectionArticleReaderFragment : BaseArticleReaderFragment(R.layout.fragment_collection_article_reader),
    LKArticleBottomNavigationView.ArticleActionListener,
    ReaderFragmentListener,
    ArticleReaderTopBar.ReaderTopBarListener,
    ArticleReaderHost,
    ReaderActions {

    companion object {
        /**
         * Builds the fragment with the collection id and origin screen stored as arguments under
         * the two string keys. A null origin screen is stored as null.
         */
        fun newInstance(collectionId: Int, originScreen: String?): CollectionArticleReaderFragment {
            return CollectionArticleReaderFragment().apply {
                arguments = bundleOf(
                    "KEY_COLLECTION_ID" to collectionId,
                    "KEY_ORIGIN_SCREEN" to originScreen
                )
            }
        }
    }

    @Inject
    lateinit var factory: CollectionArticleReaderFactory

    @Inject
    lateinit var commonReaderActions: CommonReaderActions

    @Inject
    lateinit var userHandler: UserHandler

    @Inject
    lateinit var analytics: CategoriesHandler

    @Inject
    lateinit var readerAnalytics: ReaderAnalytics

    @Inject
    @field:Named("UserPreferences")
    lateinit var preferences: SharedPreferences

    @Inject
    lateinit var audioAnalytics: AudioAnalytics

    private val binding: FragmentCollectionArticleReaderBinding by viewBinding(CreateMethod.BIND)

    private val viewModel: CollectionsArticleReaderViewModel by viewModels()

    /**
     * True while the bars are hidden. hideBottomNav and showBottomNav return early when it already
     * matches, so repeated calls don't replay the animations.
     */
    private var bottomBarHidden = false

    /**
     * Last scroll offset reported by the current page. onDragEnd compares it with screenHeight().
     */
    private var scrollOffset = 0f

    /**
     * Restored by tag in onViewCreated, created in onResume or onArticleSaved when still null, and
     * reused afterwards through loadArticle.
     */
    private var audioPlayerFragment: AudioPlayerFragment? = null

    private fun addAudioPlayer(hashKey: String?) {
        // A null key creates the player with no article.
        audioPlayerFragment = hashKey?.let { AudioPlayerFragment.newInstance(it) } ?: AudioPlayerFragment.newInstance()
        // The player is tagged with its class's simple name, so onViewCreated can find it again in
        // childFragmentManager after the view is recreated.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                audioPlayerFragment
                    ?: throw IllegalArgumentException("Required value was null.".toString()),
                AudioPlayerFragment::class.java.simpleName,
            )
            .commit()
        // Set directly on the new instance, so it does not wait for the asynchronous commit.
        setupAudioPlayerListener()
    }

    private fun setupAudioPlayerListener() {
        audioPlayerFragment?.setListener(object : AudioPlayerListener {
            override fun onTransitionChange(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int,
                progress: Float,
            ) {
                // The bars and container move with the player only while the bottom bar is shown.
                if (binding.bottomNavigation.visibility == View.VISIBLE) {
                    // Progress runs from start to end of the player's motion. If
                    // bottom_navigation_height is 168 px and progress is 0.5, the bottom bar moves
                    // 84 px down, the top bar moves 84 px up, and the container gets a bottom
                    // margin of -84 px.
                    binding.bottomNavigation.translationY =
                        resources.getDimension(R.dimen.bottom_navigation_height) * progress
                    binding.topBar.translationY =
                        -(resources.getDimension(R.dimen.bottom_navigation_height) * progress)

                    (binding.fragmentContainer.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        setMargins(
                            0,
                            0,
                            0,
                            (
                                -resources.getDimension(R.dimen.bottom_navigation_height) *
                                    progress
                                ).toInt(),
                        )
                    }.let { params -> binding.fragmentContainer.layoutParams = params }
                }
            }
        })
    }

    // Fades the page indicator and back button out over the first half screen of scrolling.
    private fun updatePageAlpha(offset: Float) {
        // Half of screenHeight() is the point where both views reach zero alpha. With a screen
        // height of 2000, an offset of 0 gives 1, 500 gives 0.5 and 1000 gives 0.
        val maxOffset = screenHeight().div(2)
        val alpha = (maxOffset - offset).div(maxOffset)
        binding.pagerIndicator.setAlpha(alpha)
        binding.imageOne.setAlpha(alpha)
    }

    private fun hideBottomNav() {
        if (bottomBarHidden) return
        bottomBarHidden = true
        binding.bottomNavigation.hide()
        binding.topBar.hide()
        // Hidden bars leave the content at its untranslated position. showBottomNav shifts it down
        // by spacing_2XL instead.
        binding.fragmentContainer.animate()
            .translationY(0f)
            .setDuration(200L)
            .start()
    }

    private fun showBottomNav() {
        if (!bottomBarHidden) return
        bottomBarHidden = false
        binding.bottomNavigation.show()
        binding.topBar.animateShow()
        binding.fragmentContainer.animate()
            .translationY(
                resources.getDimensionPixelSize(R.dimen.spacing_2XL).toFloat(),
            )
            .setDuration(200L)
            .start()
    }

    override fun onChromeVisibilityChanged(visible: Boolean) {
        if (visible) showBottomNav() else hideBottomNav()
    }

    override fun onDragEnd() {
        // Toggling only happens once the page has scrolled at least one screen height. With a 2000
        // px screen, a drag ending at 1500 leaves the bars as they are, while one ending at 2500
        // flips them.
        if (scrollOffset < screenHeight()) return
        if (bottomBarHidden) showBottomNav() else hideBottomNav()
    }

    override fun onYFullscreen(isFullscreen: Boolean) {
    }

    override fun onSettingsVisibilityChanged(isVisible: Boolean) {
    }

    override fun onBack() {
        navigateBack()
    }

    override fun onBackClicked() {
        navigateBack()
    }

    override fun onNextPage() {
        // The pager keeps the requested index within its page range, so this does nothing on the
        // last page. onPreviousPage behaves the same way on the first page.
        binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1, true)
    }

    override fun onPreviousPage() {
        binding.viewPager.setCurrentItem(binding.viewPager.currentItem - 1, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Cleared again in onDetach, but only when the view model reports it is ready.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        val adapter = CollectionArticleReaderAdapter(
            childFragmentManager,
            factory,
        )
        binding.viewPager.adapter = adapter
        // Neighbouring pages stay alive next to the current one. That is why onScrollOffsetChanged
        // must ignore reports from pages that are not current.
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.addOnPageChangeListener(onPageChangeCallback())
        binding.pagerIndicator.attachToViewPager(binding.viewPager)

        binding.imageOne.setOnClickListener { navigateBack() }

        binding.bottomNavigation.addViewActions(
            viewActionModels = buildBottomNavActions(requireContext()),
            listener = this,
        )

        binding.topBar.showScrollToTop {
            (getCurrentFragment() as? ScrollToTopListener)?.scrollToTop()
        }

        viewModel.state.observe(viewLifecycleOwner) {
            // The loading image is visible only in the Loading state and is hidden by every other
            // state.
            binding.imageTwo.isVisible = it is CollectionArticleReaderState.Loading
            when (it) {
                // Error offers a retry, while NotFound only offers a way back. Both show the same
                // message.
                CollectionArticleReaderState.Error -> showRetryDialog()
                is CollectionArticleReaderState.Loaded -> bindPageState(it, adapter)
                CollectionArticleReaderState.Loading -> loadLoadingIcon()
                CollectionArticleReaderState.NotFound -> showErrorDialog()
            }
        }
        audioPlayerFragment =
            childFragmentManager
                .findFragmentByTag(AudioPlayerFragment::class.java.simpleName) as AudioPlayerFragment?
        lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and restarts when it becomes
            // STARTED again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.audioState.collect {
                    // The audio item is the last action. Rebuilding the list gives its index: a
                    // signed-in user with audio enabled has Save, Share and Audio, so index 2, and
                    // an anonymous user has Share and Audio, so index 1. This assumes the user and
                    // remote config still match the list built in onViewCreated.
                    binding.bottomNavigation.updateAudioItem(
                        it.second,
                        buildBottomNavActions(requireContext()).size - 1,
                    )
                }
            }
        }
        collectModifyFavoritesArticles()
    }

    private fun collectModifyFavoritesArticles() {
        // Collected on the view's lifecycle scope, so collection ends when the view is destroyed.
        // applySaveState also checks isAdded before touching the views.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.favoriteStates.collect {
                when (it) {
                    is FavoriteResult.Success -> {
                        applySaveState(it.isFav, it.articleId)
                    }

                    is FavoriteResult.Error -> {
                        // On failure the article keeps the state it had before the request, so
                        // the save button shows that state.
                        applySaveState(!it.supposedToBeFav, it.articleId)
                        Timber.w("Error updating saved articles %s", it.statusCode)
                    }
                }
            }
        }
    }

    private fun buildBottomNavActions(context: Context) =
        mutableListOf<BottomNavigationItem>().apply {
            // Order matters here: the audio action must stay last for the index used by the
            // audioState collector.
            if (!userHandler.isAnonymous()) {
                add(
                    BottomNavigationItem(
                        LKBottomNavigationAction.ActionSaveArticles,
                        context,
                    ),
                )
            }
            add(BottomNavigationItem(LKBottomNavigationAction.ActionShareArticle, context))
            if (RemoteConfig.isAudioEnabled()) {
                add(BottomNavigationItem(LKBottomNavigationAction.ActionStartAudio, context))
            }
        }

    private fun loadLoadingIcon() {
        // Disk caching is turned off for the animated loading drawable.
        Glide.with(this)
            .load(R.drawable.loading_animation)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(binding.imageTwo)
    }

    private fun showRetryDialog() {
        val retryDialogBuilder =
            AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
        // The dialog can't be dismissed, so the user must either retry through viewModel.refresh()
        // or leave the reader.
        retryDialogBuilder
            .setMessage(R.string.collection_error_message)
            .setPositiveButton(
                R.string.retry,
            ) { _, _ -> viewModel.refresh() }
            .setNegativeButton(
                R.string.cancel,
            ) { _, _ -> navigateBack() }.setCancelable(false)
            .create().show()
    }

    private fun showErrorDialog() {
        val errorDialogBuilder =
            AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
        errorDialogBuilder
            .setMessage(R.string.collection_error_message)
            .setPositiveButton(
                R.string.ok,
            ) { _, _ -> navigateBack() }.setCancelable(false)
            .create().show()
    }

    private fun bindPageState(
        it: CollectionArticleReaderState.Loaded,
        adapter: CollectionArticleReaderAdapter,
    ) {
        adapter.setPages(it.pages)
        analytics.trackCollection(it.analyticsData)
        // The indicator counts every page, including pages that are not articles.
        binding.pagerIndicator.setAmountOfIndicators(it.pages.size)
    }

    override fun onTopBarMenuClicked() {
    }

    override fun showReaderSettings(view: View) {
        commonReaderActions.showReaderSettings(childFragmentManager, view)
    }

    override fun onArticleSelectionChanged(
        selectedArticle: LKArticleInterface?,
        isSelected: Boolean,
    ) {
    }

    override fun onArticleInfoClicked(article: LKArticleInterface) {
        commonReaderActions.showArticleInfo(requireActivity(), article)
    }

    /**
     * Starts audio for the article rather than saving it. It creates the player if none exists
     * yet, and otherwise loads the new key into the existing one.
     */
    override fun onArticleSaved(lkai: LKArticleInterface) {
        if (audioPlayerFragment == null) {
            addAudioPlayer(lkai.hashKey)
        } else {
            audioPlayerFragment?.loadArticle(lkai.hashKey)
        }
        // A missing publication id is sent as 0 and a missing publication title as an empty
        // string.
        audioAnalytics.trackAudioClickedEvent(
            articleId = lkai.hashKey,
            publicationId = lkai.publicationId ?: 0,
            articleTitle = lkai.title,
            publicationTitle = lkai.publication?.title ?: "",
            page = "article",
        )
    }

    override fun onArticleShareRequested(lkai: LKArticleInterface) {
    }

    override fun onArticleSummaryRequested(lkai: LKArticleInterface) {
        // Wraps the view model's share intent in the system chooser.
        val intent = Intent.createChooser(viewModel.createShareIntent(lkai), "")
        startActivity(intent)
    }

    fun onScrollOffsetChanged(offset: Float, fragment: Fragment) {
        // Reports from off-screen neighbour pages are dropped, so only the visible page drives the
        // fading and the bars.
        if (fragment != getCurrentFragment()) return
        scrollOffset = offset
        updatePageAlpha(offset)
        // Below one screen height of scroll, the bars are forced visible and the player container
        // is hidden. At or beyond that height, the container appears. With a 2000 px screen, an
        // offset of 1999 hides it and 2000 shows it.
        if (offset < screenHeight()) {
            showBottomNav()
            binding.fragmentContainer.isVisible = false
        } else {
            binding.fragmentContainer.isVisible = true
        }
    }

    /** The smart reader's article page reports its scroll position in pixels. */
    fun onArticleScrolled(scrollY: Int, fragment: Fragment) = onScrollOffsetChanged(scrollY.toFloat(), fragment)

    /** An article page's header asks for its article to be read out: the audio player plays it, as the bar's audio action does. */
    fun onArticleRead(article: LKArticleInterface) = onArticleSaved(article)

    /** Another article of the collection: its page is shown (an article outside the collection opens nothing). */
    override fun openArticle(article: LKArticleInterface?, selectFirst: Boolean) {
        // Before the pages have loaded, nothing happens.
        val state = viewModel.state.value as? CollectionArticleReaderState.Loaded ?: return
        // The match is by hashKey among article pages only. When nothing matches, index is -1 and
        // the pager stays where it is.
        val index = state.pages.indexOfFirst { it is CollectionArticlePage.ArticlePage && it.article.hashKey == article?.hashKey }
        if (index >= 0) binding.viewPager.setCurrentItem(index, true)
    }

    /**
     * Hiding controls means making the chrome invisible, so the flag is inverted.
     */
    override fun setControlsHidden(hidden: Boolean) = onChromeVisibilityChanged(!hidden)

    /**
     * Uses the same one-screen-height threshold as a drag end.
     */
    override fun toggleControls() = onDragEnd()

    override fun showControls() = showBottomNav()

    /** This reader follows its pages' scroll through onArticleScrolled. */
    override fun setContentScrolled(scrolled: Boolean) = Unit

    /**
     * The end-of-content signal from the host is not used by this reader.
     */
    override fun setEndReached(endReached: Boolean) = Unit

    override fun onActionItemClicked(lkai: LKArticleInterface, action: MenuItem) {
        // The menu item is not checked, so any action item toggles the article's saved state in
        // the view model.
        viewModel.updateArticleSaveState(lkai)
    }

    private fun onPageChangeCallback() = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            // Pages exist only after a Loaded state has been bound, so selection assumes that
            // state. Any other state fails the cast.
            val state = requireNotNull(viewModel.state.value) as CollectionArticleReaderState.Loaded

            when (val slide = state.pages[position]) {
                is CollectionArticlePage.ArticlePage -> {
                    // These steps refresh everything that depends on the article: audio
                    // availability, the bottom bar's article and saved state, and the top bar
                    // bound with the device locale.
                    viewModel.checkAudioAvailabilityForArticle(slide.article.hashKey)
                    binding.bottomNavigation.setArticle(slide.article)
                    binding.bottomNavigation.updateSavedState(
                        LKBottomNavigationAction.ActionSaveArticles,
                        viewModel.isFavorite(slide.article.hashKey),
                        slide.article.hashKey,
                    )
                    binding.topBar.bind(
                        this@CollectionArticleReaderFragment,
                        slide.article,
                        Locale.getDefault(),
                    )
                    binding.topBar.animateShow()
                    // The player container is shown on article pages, then the new page's own
                    // scroll offset is replayed to restore its fading and bar state. Article page
                    // fragments must implement ScrollToTopListener for this cast.
                    binding.fragmentContainer.isVisible = true
                    val currentFragment = getCurrentFragment()
                    onScrollOffsetChanged(
                        (currentFragment as ScrollToTopListener).currentScrollOffset,
                        currentFragment,
                    )
                    lifecycleScope.launch {
                        val categoryInfo = hashMapOf(
                            "LabelCategory" to state.analyticsData.labelCategory,
                            "IdCategory" to state.analyticsData.idCategory,
                            "BlocTitle" to state.analyticsData.blockTitle,
                            "InternalLocation" to state.analyticsData.pageOrScreenName?.value,
                        )
                        // The position is counted among article pages only. For pages [intro, A,
                        // B], selecting B reports position 1 out of 2.
                        val articlePages = state.pages.filterIsInstance<CollectionArticlePage.ArticlePage>()
                        val position = articlePages.indexOf(slide)
                        readerAnalytics.trackArticleRead(
                            slide.article as LKArticle,
                            position,
                            articlePages.size,
                            categoryInfo + ("IdCollection" to state.analyticsData.idCollection),
                        )
                    }
                }

                else -> {
                    // Pages that are not articles show the indicator and back image fully opaque
                    // and hide the player container.
                    binding.pagerIndicator.setAlpha(1f)
                    binding.imageOne.setAlpha(1f)
                    binding.fragmentContainer.isVisible = false
                }
            }

            // Selecting any page brings the bars back. When they were marked hidden, this goes
            // through showBottomNav so the flag and the content offset are reset too.
            if (bottomBarHidden) showBottomNav() else binding.bottomNavigation.show()
            binding.topBar.updateVisibility()
        }
    }

    override fun onDetach() {
        super.onDetach()
        if (viewModel.isReady) {
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    override fun onResume() {
        super.onResume()
        // Ensures a player exists once the fragment resumes, even before any audio request.
        if (audioPlayerFragment == null) addAudioPlayer(null)
    }

    private fun getCurrentFragment(): Fragment {
        // Asks the adapter's instantiateItem for the current position's page. Callers compare the
        // result with reporting fragments and cast it to ScrollToTopListener.
        return getFragmentAt(binding.viewPager.currentItem)
    }

    private fun navigateBack() {
        requireActivity().onBackPressed()
    }

    private fun applySaveState(isAvailable: Boolean, hashKey: String) {
        // Favorite results can arrive after the fragment is detached, and in that case they are
        // dropped.
        if (!isAdded) return
        binding.bottomNavigation.updateSavedState(
            LKBottomNavigationAction.ActionSaveArticles,
            isAvailable,
            hashKey,
        )
    }

    private fun getFragmentAt(position: Int): Fragment {
        return (binding.viewPager.adapter as CollectionArticleReaderAdapter).instantiateItem(binding.viewPager, position) as Fragment
    }
}
