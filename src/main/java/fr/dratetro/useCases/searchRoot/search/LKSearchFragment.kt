/*
 * Runs a search screen: a query from typing, the keyboard search action, a history entry or a deep
 * link is written into the activity-scoped view model's searchQuery, and searchArticlesAndIssues
 * is called. Results come back through flows gathered by inner collectors, which store the Catalog
 * in mSearchResult and pass it to an LKSearchController that feeds the RecyclerView. Around that
 * cycle the fragment animates the history panel and switches the empty, no-result and
 * filter-no-result views. It also shows the filter button, whose visibility depends on the last
 * result and the user state. Issue action callbacks first check the network, then call favorite,
 * library or download managers and confirm with a toast or a one-time tips box. Filters picked in
 * a separate activity return through onValidateFilter and re-run the same query object.
 */
package fr.dratetro.useCases.searchRoot.search

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.core.view.updatePadding
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import co.belrovel.android.actionView.issue.IssueActionViewContext
import co.belrovel.android.domain.deeplink.LKDeepLink
import co.belrovel.android.domain.handlers.TrackingHandler
import co.belrovel.android.domain.handlers.UserIssuesLibraryHandler
import co.belrovel.android.domain.handlers.impl.TrackingHandlerImpl
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.domain.usecase.IssueAccessParams
import co.belrovel.android.domain.usecase.IssueAccessUseCase
import co.belrovel.android.model.OfferContextType
import co.belrovel.android.models.body.SearchArticleFilter
import co.belrovel.android.models.result.SearchArticlesResultUiState
import co.belrovel.android.models.result.SearchResultUiState
import co.belrovel.android.ui.extensions.applyInsetsListener
import co.belrovel.android.utils.ItemSizeHelper
import co.belrovel.android.utils.applyFilter
import co.belrovel.android.utils.extensions.textChanges
import co.belrovel.android.widgets.BlockAction
import co.belrovel.android.widgets.BlockActionListener
import co.belrovel.android.widgets.LoadMoreAction
import app.analytics.AnalyticScreens
import app.blockaction.BlockActionHandler
import app.mapper.toIssueLibrary
import app.favorite.result.FavoriteResult
import app.navigation4.OfferNavigator
import app.search.SearchHistoryStore
import fr.dratetro.R
import fr.dratetro.databinding.FragmentSearchBinding
import fr.dratetro.manager.favoritesPublicationManager.LKFavoritesPublicationManager
import fr.dratetro.model.Catalog
import fr.dratetro.model.LKIssue
import fr.dratetro.reader.manager.issueDownload.IssueDownloadManager
import fr.dratetro.useCases.articles.ArticleMoreContentListener
import fr.dratetro.useCases.common.LKTipsBoxView
import fr.dratetro.useCases.issueActionView.LKIssueActionTypeListener
import fr.dratetro.useCases.searchRoot.LKSearchController
import fr.dratetro.utils.AppUtils
import fr.dratetro.utils.DeviceInfo
import fr.dratetro.utils.LKUserPreferences
import fr.dratetro.views.LKToastView
import javax.inject.Inject
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger

/**
 * Hilt injects the fields below; the implemented listener interfaces let the history adapter, the
 * search controller, the filter screens and the issue action views call back into this fragment.
 */
@AndroidEntryPoint
class LKSearchFragment : SearchFragmentBase(R.layout.fragment_search),
    ArticleMoreContentListener,
    View.OnClickListener,
    SearchHistoryAdapter.SearchHistoryListener,
    SearchFilterListener,
    LKIssueActionTypeListener,
    BlockActionListener {

    /**
     * Used only for the share event and the filter-applied event.
     */
    @Inject
    lateinit var analytics: SearchAnalyticsTracker

    @Inject
    lateinit var blocksNavigator: BlockActionHandler

    /**
     * Invoked as a function in didSelectActionDownload; its result decides whether the issue can
     * be added to the library or the offer screen opens.
     */
    @Inject
    lateinit var hasUserFullAccessToIssueUseCase: IssueAccessUseCase

    @Inject
    lateinit var userIssuesLibraryHandler: UserIssuesLibraryHandler

    @Inject
    lateinit var trackingHandler: TrackingHandler

    /**
     * Its login and trial state is one of the conditions for showing the filter button in
     * setButtonFilterVisibility.
     */
    @Inject
    lateinit var userHandler: UserHandlerImpl

    companion object {
        /**
         * Request code passed with the share chooser launch in didSelectActionShare.
         */
        const val REQUEST_CODE_ACTION_SHARE = 200

        /**
         * Stores the deep link in a plain field; onViewCreated later passes it to checkDeeplink,
         * which may start a search right away.
         */
        fun newInstance(deepLink: LKDeepLink?): LKSearchFragment {
            val searchFragment = LKSearchFragment()
            searchFragment.deeplink = deepLink
            return searchFragment
        }
    }

    /**
     * Implemented by the parent fragment; the back button calls it after a short delay so the
     * keyboard can close first.
     */
    interface SearchFragmentListener {
        fun onBackButtonClicked()
    }

    /**
     * Scoped to the hosting activity, so the query, filter and result state are shared with any
     * other fragment of that activity that asks for the same view model.
     */
    internal val searchViewModel: LKSearchViewModel by activityViewModels()

    /**
     * Handle to the text-change collection; it is cancelled before the bar's text is set in code,
     * so that change is not handled as typing, and a new collection is started afterwards.
     */
    private var textListenerJob: Job? = null

    @Inject
    lateinit var offerNavigator: OfferNavigator

    /**
     * Last Catalog received, null until the first result arrives; onResume,
     * onConfigurationChanged, onBackPressed and the filter button all check it.
     */
    private var mSearchResult: Catalog? = null
    /**
     * At most one tips box is kept; showTipsBoxView slides out the previous one before creating a
     * new one.
     */
    var tipsBoxView: LKTipsBoxView? = null
    /**
     * At most one toast is kept; showIssueActionToastView fades out and drops the previous one
     * before creating a new one.
     */
    var viewActionToastView: LKToastView? = null

    private var deeplink: LKDeepLink? = null
    /**
     * Last submitted query; it is also put into the no-result title by updateNoResultView.
     */
    private var mQuery: String? = null
    /**
     * Created in setupLayoutManager; the scroll listener reads it to decide when to drop the
     * search bar elevation.
     */
    var layoutManager: LinearLayoutManager? = null

    /**
     * Created lazily by updateAdapter and rebuilt on configuration changes so that the item spans
     * are recomputed for the new width.
     */
    var controller: LKSearchController? = null

    /**
     * Lazy so the same instance is reused; setupLayoutManager removes it before adding it, so the
     * list never holds it twice.
     */
    private val decoration by lazy {
        when (DeviceInfo.INSTANCE.isHandset) {
            true -> UniformSpacingItemDecoration(0, 0)
            else -> UniformSpacingItemDecoration(0, 0)
        }
    }

    /**
     * Typing must pause this many milliseconds before an automatic search fires.
     */
    private val DEBOUNCE_SEARCH_DURATION: Long = 1000

    var mSearchHistoryAdapter: SearchHistoryAdapter? = null
    /**
     * Its history list feeds the history adapter; a query is added after each finished search.
     */
    var searchHistoryManager: SearchHistoryStore = SearchHistoryStore()

    private val KEY_SEARCH = "Search"
    private val binding: FragmentSearchBinding by viewBinding()
    /**
     * Once true, showOffersLight returns early, so the offer screen opens at most once for this
     * fragment instance.
     */
    private var unbounceIsVisible = false

    /**
     * Returns null when there is no parent fragment; otherwise the parent is cast to
     * SearchFragmentListener.
     */
    private fun searchFragmentListener(): SearchFragmentListener? {
        return parentFragment as SearchFragmentListener?
    }

    /**
     * Replaces any toast on screen with a new classic toast carrying pText; the secondary click
     * fades it out and clears the field so the next call starts fresh.
     */
    private fun showIssueActionToastView(pText: String) {
        this.viewActionToastView?.let {
            it.animation?.cancel()
            it.fadeOut()
            this.viewActionToastView = null
        }

        // A generated id gives each toast a unique view id.
        this.viewActionToastView = LKToastView(this.activity).apply { id = View.generateViewId() }

        this.viewActionToastView?.setOnToastClickListener(
            object : LKToastView.ToastClickListener {
                override fun onPrimaryClick(v: View) {}

                override fun onSecondaryClick(v: View) {
                    viewActionToastView!!.fadeOut()
                    viewActionToastView = null
                }
            }
        )

        this.viewActionToastView?.setToastType(LKToastView.LKToastViewType.ClassicToast)
        this.viewActionToastView?.setTextMessage(pText)
        this.viewActionToastView?.show()
    }

    /**
     * Fills the no-result, empty, filter-no-result and hint texts from string resources; it is
     * called once while the view is set up.
     */
    private fun localizeView() {
        updateNoResultView()
        updateEmptyView()
        binding.filterNoResultTitle.setText(getString(R.string.search_filter_result_empty_title))
        binding.filterNoResultDescription.setText(getString(R.string.search_filter_result_empty_description))
        binding.filterNoResultClearButton.setText(getString(R.string.search_filter_result_button_text))
        binding.searchBarEditText.setHint(getString(R.string.search_action_search))
    }

    /**
     * Does nothing for a null link or an empty query; otherwise it runs the same steps as
     * submitting from the keyboard.
     */
    private fun checkDeeplink(deepLink: LKDeepLink?) {
        if (deepLink == null) {
            return
        }

        mQuery = deepLink.searchQuery
        if (!mQuery.isNullOrEmpty()) {
            // The listener is stopped before setText and restarted after the request, so the deep
            // link query is searched once, immediately, and not again after the debounce.
            textListenerJob?.cancel()
            binding.searchBarEditText.setText(mQuery)
            cancelSearchRequest()
            startSearchRequest(mQuery)
            initTextChangedListener()
        }
    }

    /**
     * Collects in the fragment's lifecycleScope; each successful favorite change re-binds the
     * current result so favorite marks refresh.
     */
    private fun collectArticlesFavorites() {
        lifecycleScope.launch {
            searchViewModel.favoriteArticles.collect(FavoritesCollector())
        }
    }

    /**
     * Hands the block action to the injected handler together with the host activity, the search
     * screen name, the parent fragment manager and this fragment as listener.
     */
    override fun onBlockAction(action: BlockAction) {
        val activity = requireActivity() as? FragmentActivity
        if (activity != null) {
            this.blocksNavigator.handleBlockAction(
                activity,
                action,
                AnalyticScreens.searchScreen,
                parentFragmentManager,
                this
            )
        } else {
            Logger.d("Blocks navigator requires a FragmentActivity context")
        }
    }

    override fun loadMoreBlocks(loadMore: LoadMoreAction) {
    }

    /**
     * Dispatches by view id among the clear button, the filter button and the clear-filters button
     * shown when a filter yields nothing.
     */
    override fun onClick(v: View) {
        if (binding.searchClearButton.id == v.id) {
            // Clearing the text hides the filter button and reopens the history panel.
            val editable = binding.searchBarEditText.getText()
            editable?.clear()
            setButtonFilterVisibility(false)
            onRequestSearchHistory()
        } else if (binding.searchFiltersButton.id == v.id) {
            AppUtils.hideKeyboard(activity)
            // The current publications are copied into an ArrayList and handed to the filter
            // screen.
            val thematics = ArrayList(searchViewModel.publications.value)

            // Handsets get the bottom sheet variant; other devices get the side panel variant.
            if (DeviceInfo.INSTANCE.isHandset) {
                LKSearchFilterBottomSheetActivity.start(requireActivity(), this, thematics)
            } else {
                LKSearchFilterSideActivity.start(requireActivity(), this, thematics)
            }
        } else if (binding.filterNoResultClearButton.id == v.id) {
            // Drops the filters and re-runs the last query; startSearchRequest clears the filters
            // again before sending.
            clearFilters()
            startSearchRequest(mQuery)
        }
    }

    /**
     * Opens the offer screen for the given context unless an offer has already been opened from
     * this fragment.
     */
    private fun showOffersLight(contextType: OfferContextType) {
        if (unbounceIsVisible) return

        unbounceIsVisible = true
        offerNavigator.openOffer(requireActivity(), contextType)
    }

    override fun onClose() {}

    fun onRequestSearchHistory() {
        showHistoryView()
    }

    /**
     * Re-binds the last result on resume, but only when both a result and a controller exist.
     */
    override fun onResume() {
        super.onResume()
        if (mSearchResult != null && controller != null) {
            updateAdapter()
        }
    }

    // Listener/Watcher
    override fun onMoreContentNeeded() {
         // Called by the list when more content is needed; the shared searchQuery keeps the
         // current text and filter, so the next page matches the visible results.
         searchViewModel.requestMoreArticles(searchViewModel.searchQuery)
    }

    // Activity Result
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Reads the "filter" and "isFilterApplied" extras for request code 1000 with RESULT_OK,
        // and forwards them only when a filter is present.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                data.extras?.let {
                    val filter = it.getSerializable("filter") as SearchArticleFilter?
                    val isSelected = it.getSerializable("isFilterApplied") as Boolean
                    if (filter != null) {
                        onValidateFilter(filter, isSelected)
                    }
                }
            }
        }
    }

    /**
     * Stores the filter in the view model, writes it into the shared query, re-runs the search,
     * tracks it and restyles the button; the filter is applied to the query before the search so
     * the request carries it.
     */
    override fun onValidateFilter(filter: SearchArticleFilter, isFilterApplied: Boolean) {

        searchViewModel.applyArticleFilter(filter)

        searchViewModel.searchQuery.applyFilter(filter)

            // Check filter on search query and send request
            searchViewModel.searchArticlesAndIssues(searchViewModel.searchQuery)


        analytics.trackSearchFilter(filter)

        updateBackgroundFilterButton(isFilterApplied)
    }


    /**
     * Clears the filter, restores the inactive button style, then calls applyArticleFilter with
     * its default argument.
     */
    private fun clearFilters() {
        searchViewModel.clearArticleFilter()
        updateBackgroundFilterButton(false)

        // Reset the filter
        searchViewModel.applyArticleFilter()
    }

    /**
     * Wires the listeners, shows history, sets up the list and texts, applies any deep link, then
     * starts the collectors; launchWhenStarted suspends collection while the fragment is below
     * STARTED.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The top inset becomes top padding, so the search bar sits below the status bar.
        binding.root.applyInsetsListener { insets ->
            binding.rootLayoutAlias.updatePadding(top = insets.top)
        }
        // Hides the progress bar and keyboard, then notifies the parent 200 ms later.
        binding.searchBackButton.setOnClickListener {
            cancelSearchRequest()
            AppUtils.hideKeyboard(activity)
            searchFragmentListener()?.let { activityListener ->
                val searchFragmentHandler = Handler()
                searchFragmentHandler.postDelayed(
                    { activityListener.onBackButtonClicked() },
                    200
                )
            }
        }
        binding.searchClearButton.visibility = View.GONE
        binding.searchClearButton.setOnClickListener(this)
        // The selection highlight is the brand colour with alpha 33 out of 255.
        binding.searchBarEditText.setHighlightColor(
            ColorUtils.setAlphaComponent(resources.getColor(R.color.brand_primary), 33)
        )
        binding.searchBarEditText.setLongClickable(false)
        // After 400 ms the keyboard is toggled and the bar takes focus, so the screen opens ready
        // for typing.
        Handler().postDelayed({
            AppUtils.toggleKeyboard(activity)
            binding.searchBarEditText.requestFocus()
        }, 400)
        // The keyboard search action submits at once when the text has at least two characters,
        // for example "ab", which typing alone would not search because the debounced path needs
        // three.
        binding.searchBarEditText.setOnEditorActionListener(
            TextView.OnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH &&
                    binding.searchBarEditText.getText().toString().length > 1
                ) {
                    mQuery = binding.searchBarEditText.getText().toString();
                    textListenerJob?.cancel()
                    cancelSearchRequest()
                    startSearchRequest(mQuery)
                    initTextChangedListener()
                    closeKeyboard()
                    binding.searchBarEditText.clearFocus()
                    return@OnEditorActionListener true
                }
                false
            }
        )
        // A touch-down reopens history and hides the filter button; returning false lets the
        // EditText handle the touch normally.
        binding.searchBarEditText.setOnTouchListener(View.OnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                binding.searchBarEditText.setFocusableInTouchMode(true)
                showHistoryView()
                setButtonFilterVisibility(false)
            }
            false
        })
        initTextChangedListener()
        binding.filterNoResultClearButton.setOnClickListener(this)
        binding.searchFiltersButton.setOnClickListener(this)
        updateBackgroundFilterButton(false)
        setButtonFilterVisibility(false)
        setEmptyViewVisibility(true)
        // Touching the results closes history, requests the filter button, hides the keyboard and
        // drops focus; returning false keeps scrolling working.
        binding.searchTopRecyclerView.setOnTouchListener(
            View.OnTouchListener { _, _ ->
                hideHistoryView()
                setButtonFilterVisibility(true)
                AppUtils.hideKeyboard(activity)
                binding.searchBarEditText.clearFocus()
                false
            }
        )
        // Gives the search bar elevation while the list scrolls and removes it once the list is
        // back at the top.
        binding.searchTopRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Raise the search bar while scrolling down
                if (dy > 0) {
                    val normalizedElevationDp = 4
                    val normalizedElevationRawPx =
                        normalizedElevationDp * requireContext().resources.displayMetrics.density

                    binding.topSearchBarLayoutBackground.elevation =
                        normalizedElevationRawPx
                } else {
                    //check if scroll items are at the top position
                    val layoutManager = layoutManager
                    if (layoutManager != null) {
                        // Elevation drops to 0 only when the first item is fully visible, not on
                        // every upward scroll.
                        if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                            binding.topSearchBarLayoutBackground.elevation = 0f
                        }
                    }
                }
            }
        })
        // Stops a fling when the user touches the list.
        binding.searchTopRecyclerView.addOnItemTouchListener(ScrollTouchListener())
        showHistoryView()
        // The empty view is shown only when there is no stored history.
        setEmptyViewVisibility(searchHistoryManager.history == null || searchHistoryManager.history.size <= 0)
        setButtonFilterVisibility(false)
        setupLayoutManager()
        localizeView()
        // Runs after initTextChangedListener; checkDeeplink cancels that listener and restarts it
        // around its own setText.
        checkDeeplink(deeplink)

        collectArticlesFavorites()
        lifecycleScope.launchWhenStarted {
            searchViewModel.searchResult.collect(SearchResultCollector())
        }
        lifecycleScope.launchWhenStarted {
            searchViewModel.articlesResult.collect(ArticlesResultCollector())
        }
    }

    /**
     * Consumes back only when results exist and history is open, closing history and showing the
     * results; otherwise returns false so the caller handles back.
     */
    fun onBackPressed(): Boolean {
        if (mSearchResult != null && binding.searchHistory.visibility == View.VISIBLE) {
            hideHistoryView()
            setButtonFilterVisibility(true)
            AppUtils.hideKeyboard(activity)
            return true
        }

        return false
    }

    /**
     * Submits the tapped history entry with the same cancel, setText, search and restart sequence
     * as the keyboard action, then closes the keyboard and shows the clear button.
     */
    override fun OnSarchHistoryItemClicked(position: Int) {
        val query = searchHistoryManager.history[position]
        if (query != null && binding.searchBarEditText != null) {
            mQuery = query
            textListenerJob?.cancel()
            binding.searchBarEditText.setText(mQuery)
            cancelSearchRequest()
            startSearchRequest(mQuery)
            initTextChangedListener()
            closeKeyboard()
            binding.searchBarEditText.clearFocus()
            binding.searchClearButton.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Removes the entry whose value sits at that position, then refreshes the list.
     */
    override fun OnSearchHistoryDeleted(position: Int) {
        searchHistoryManager.remove(searchHistoryManager.history.get(position))
        mSearchHistoryAdapter?.notifyDataSetChanged()
    }

    /**
     * The result controller is rebuilt so spans follow the new screen size; a visible history list
     * gets a new adapter.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (mSearchResult != null && controller != null) {
            forceUpdateResultAdapter()
        }
        if (binding.searchHistory.visibility == View.VISIBLE) {
            forceUpdateHistoryAdapter()
            setupHistoryAdapter()
        }
    }

    /**
     * Unlike updateAdapter, always builds a new controller with fresh spans before binding
     * mSearchResult.
     */
    private fun forceUpdateResultAdapter() {
        controller = LKSearchController(this, this, ItemSizeHelper.createSpans(requireActivity()))
        binding.searchTopRecyclerView.adapter = controller?.adapter
        controller?.setData(mSearchResult, true)
    }

    /**
     * Dropping the adapter makes setupHistoryAdapter create and attach a new one.
     */
    private fun forceUpdateHistoryAdapter() {
        mSearchHistoryAdapter = null
        setupHistoryAdapter()
    }

    /**
     * Each new query starts unfiltered because the filters are cleared first; the query text is
     * set on the shared searchQuery object before the view model is asked to search.
     */
    private fun startSearchRequest(pQuery: String?) {
        clearFilters()
        showSearchProgressBar()
        searchViewModel.searchQuery.query = pQuery
        searchViewModel.searchArticlesAndIssues(searchViewModel.searchQuery)
    }

    /**
     * Each distinct text change hides the progress bar and toggles the clear button; blank text is
     * dropped, and after one second of quiet any text of three or more characters is searched. For
     * example, typing "ca" shows the clear button without searching, while typing "cat" and
     * pausing searches "cat".
     */
    private fun initTextChangedListener() {
        this.textListenerJob = binding.searchBarEditText
            .textChanges()
            .distinctUntilChanged()
            .onEach {
                cancelSearchRequest()
                binding.searchClearButton.visibility =
                    if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
            }.filterNot { it.isNullOrBlank() }
            .debounce(DEBOUNCE_SEARCH_DURATION)
            .onEach {
                if (it.toString().length >= 3) {
                    mQuery = it.toString()
                    startSearchRequest(mQuery)
                }
            }
            .launchIn(lifecycleScope)
    }

    /**
     * Only hides the progress bar; it makes no call on the view model.
     */
    private fun cancelSearchRequest() {
        hideSearchProgressBar()
    }

    /**
     * Does nothing when history is already visible or empty. Otherwise it grows the panel from 1
     * px to its measured height over 200 ms and ends at MATCH_PARENT; for example, with a measured
     * height of 600 the panel is 300 px high halfway through.
     */
    private fun showHistoryView() {
        if (binding.searchHistory == null) {
            return
        }
        if (binding.searchHistory.visibility == View.VISIBLE ||
            searchHistoryManager.history == null ||
            searchHistoryManager.history.size <= 0
        ) {
            return
        }
        setupHistoryAdapter()
        binding.searchHistory.measure(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val targetHeight: Int = binding.searchHistory.measuredHeight
        binding.searchHistory.layoutParams.height = 1
        binding.searchHistory.visibility = View.VISIBLE
        val a: Animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                if (interpolatedTime == 1f) binding.searchHistory.layoutParams.height =
                    ViewGroup.LayoutParams.MATCH_PARENT else {
                    binding.searchHistory.layoutParams.height =
                        (targetHeight * interpolatedTime).toInt()
                }
                binding.searchHistory.requestLayout()
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }

        a.setDuration(200)
        binding.searchHistory.startAnimation(a)
    }

    /**
     * Shrinks the panel from its measured height to 0 over 200 ms and sets GONE on the last frame;
     * for example, 600 becomes 150 at 0.75. showHistoryView resets the height when it opens the
     * panel again.
     */
    private fun hideHistoryView() {
        if (binding.searchHistory.visibility == View.VISIBLE) {
            val initialHeight = binding.searchHistory.measuredHeight
            val a: Animation = object : Animation() {
                override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                    if (interpolatedTime == 1f) {
                        binding.searchHistory.visibility = View.GONE
                    } else {
                        binding.searchHistory.layoutParams.height =
                            initialHeight - (initialHeight * interpolatedTime).toInt()
                        binding.searchHistory.requestLayout()
                    }
                }

                override fun willChangeBounds(): Boolean {
                    return true
                }
            }

            a.setDuration(200)
            binding.searchHistory.startAnimation(a)
        }
    }

    /**
     * Besides hiding the keyboard, closes history and requests the filter button.
     */
    private fun closeKeyboard() {
        AppUtils.hideKeyboard(activity)
        hideHistoryView()
        setButtonFilterVisibility(true)
    }

    /**
     * Requires mSearchResult to be set. Any article hides the no-result view; with no articles,
     * the no-result view shows when the issue list is null or empty.
     */
    private fun updateView() {
        val articles = mSearchResult!!.articles?.articles
        if (!articles.isNullOrEmpty()) {
            setNoResultViewVisibility(false)
            setButtonFilterVisibility(true)
            return
        }
        val issues = mSearchResult!!.lists

        if (issues == null) {
            updateNoResultView()
            setNoResultViewVisibility(true)
        } else {
            val items = issues.issues
            if (items == null || items.isEmpty()) {
                updateNoResultView()
                setNoResultViewVisibility(true)
            } else {
                setNoResultViewVisibility(false)
                setButtonFilterVisibility(true)
            }
        }
    }

    /**
     * True selects the active background and icon tint; false restores the default pair.
     */
    private fun updateBackgroundFilterButton(hasSelectAtLeastOneFilter: Boolean) {
        if (hasSelectAtLeastOneFilter) {
            binding.searchFiltersButton.setBackground(resources.getDrawable(R.drawable.circular_button_active))
            binding.searchFiltersButton.setColorFilter(
                resources.getColor(R.color.color_icon_active),
                PorterDuff.Mode.SRC_IN
            )
        } else {
            binding.searchFiltersButton.setBackground(resources.getDrawable(R.drawable.circular_button))
            binding.searchFiltersButton.setColorFilter(
                resources.getColor(R.color.color_icon_enable),
                PorterDuff.Mode.SRC_IN
            )
        }
    }

    /**
     * isVisible is only a request: the button shows when it is true, the last result has at least
     * one article, and the user is logged out or in trial. When the button is gone, the search bar
     * takes an end margin instead.
     */
    private fun setButtonFilterVisibility(isVisible: Boolean) {
        val isFilterButtonVisible =
            if (mSearchResult?.articles?.articles != null && mSearchResult?.articles?.articles?.isNotEmpty() == true) {
                isVisible && (!userHandler.isLoggedIn() || userHandler.isTrial())
            } else {
                false
            }
        binding.searchFiltersButton.visibility = if (isFilterButtonVisible) View.VISIBLE else View.GONE
        val topSearchBarLayoutParams = binding.topSearchBarLayout.layoutParams as RelativeLayout.LayoutParams
        if (binding.searchFiltersButton.visibility == View.GONE) {
            topSearchBarLayoutParams.marginEnd =
                resources.getDimension(R.dimen.search_margin_filter_button).toInt()
        } else {
            topSearchBarLayoutParams.marginEnd = 0
        }
        binding.topSearchBarLayout.layoutParams = topSearchBarLayoutParams
    }

    /**
     * Showing the no-result view also requests the filter button hidden; hiding it requests the
     * button shown.
     */
    private fun setNoResultViewVisibility(isVisible: Boolean) {
        if (!isVisible) {
            setButtonFilterVisibility(true)
            binding.searchNoResultLayout.visibility = View.GONE
        } else {
            setButtonFilterVisibility(false)
            binding.searchNoResultLayout.visibility = View.VISIBLE
        }
    }

    private fun setNoResultFilterViewVisibility(isVisible: Boolean) {
        if (isVisible) {
            binding.filterNoResultLayout.visibility = View.VISIBLE
        } else {
            binding.filterNoResultLayout.visibility = View.GONE
        }
    }

    /**
     * The empty view toggles the filter button request in the same way as the no-result view.
     */
    private fun setEmptyViewVisibility(isVisible: Boolean) {
        if (!isVisible) {
            setButtonFilterVisibility(true)
            binding.searchEmptyLayout.visibility = View.GONE
        } else {
            setButtonFilterVisibility(false)
            binding.searchEmptyLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Creates and attaches the adapter only once; every call then pushes the current history and
     * refreshes the list.
     */
    private fun setupHistoryAdapter() {
        if (mSearchHistoryAdapter == null) {
            mSearchHistoryAdapter = SearchHistoryAdapter(
                activity,
                R.layout.search_history_item,
                searchHistoryManager.history, this
            )
            binding.searchHistoryListView.setAdapter(mSearchHistoryAdapter)
        }
        mSearchHistoryAdapter?.setItems(searchHistoryManager.history)
        mSearchHistoryAdapter?.notifyDataSetChanged()
    }

    /**
     * Ignored when the fragment is detached. Otherwise it stores and binds the result, hides the
     * empty and filter-no-result views, settles the no-result view, adds the query to history and
     * tracks the publication and article ids returned.
     */
    internal fun onSearchHandlerRequestFinish(_searchResult: Catalog) {
        if (!isAdded) {
            return
        }

        this.mSearchResult = _searchResult

        updateAdapter()

        setNoResultFilterViewVisibility(false)
        setEmptyViewVisibility(false)
        updateView()
        hideSearchProgressBar()

        searchHistoryManager.add(searchViewModel.searchQuery.query)
        hideHistoryView()
        val query = searchViewModel.searchQuery.query
        if (query != null) {
            val publicationsIds =
                _searchResult.lists.issues.map { it.publicationId }
            val articlesIds =
                _searchResult.articles.articles.map { it.id }
            trackingHandler.trackSearchCompleted(
                query,
                listOf(
                    TrackingHandlerImpl.SearchType.RESULT_PUBLICATIONS,
                    TrackingHandlerImpl.SearchType.RESULT_ARTICLES
                ),

                publicationsIds,
                articlesIds,
                AnalyticScreens.searchScreen
            )
        }
    }

    /**
     * Builds the controller on first use only; later calls just re-bind the stored result.
     */
    private fun updateAdapter() {
        if (this.controller == null) {
            controller = LKSearchController(this, this, ItemSizeHelper.createSpans(requireActivity()))
            binding.searchTopRecyclerView.adapter = controller?.adapter
        }
        this.mSearchResult?.let {
            controller?.setData(it, true)
        }
    }

    /**
     * When the catalog has an article list, the filter-no-result view is hidden and the second
     * setData argument is the negation of finished (finished true gives false). Otherwise the
     * filter-no-result view is shown.
     */
    internal fun onLoadingMoreArticlesSuccess(searchResult: Catalog?) {
        mSearchResult = searchResult
        searchResult?.articles?.takeIf { it.articles != null }?.let {
            setNoResultFilterViewVisibility(false)
            controller?.setData(mSearchResult, !it.finished)
        } ?: setNoResultFilterViewVisibility(true)
    }

    /**
     * Removing the decoration before adding it keeps repeated calls from stacking spacing.
     */
    private fun setupLayoutManager() {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        binding.searchTopRecyclerView.removeItemDecoration(decoration)
        binding.searchTopRecyclerView.addItemDecoration(decoration)
        binding.searchTopRecyclerView.layoutManager = layoutManager
    }

    private fun updateEmptyView() {
        binding.searchEmptyTitle.setText(getString(R.string.search_result_empty_title))
        binding.searchEmptyDescription.setText(getString(R.string.search_result_empty_description))
    }

    /**
     * The title is formatted with mQuery.
     */
    private fun updateNoResultView() {
        binding.searchTopNoResultTitle.setText(getString(R.string.search_result_no_result, mQuery))
        binding.searchTopNoResultDescription.setText(
            getString(R.string.search_result_no_result_description)
        )
    }

    private fun showSearchProgressBar() {
        if (null != binding.searchProgressBar) {
            binding.searchProgressBar.visibility = View.VISIBLE
        }
    }

    private fun hideSearchProgressBar() {
        if (null != binding.searchProgressBar) {
            binding.searchProgressBar.visibility = View.GONE
        }
    }

    /**
     * Replaces any tips box on screen. Swiping right, left or down dismisses it; swiping up does
     * nothing. The preference set for the library or favorites context makes later actions show a
     * toast instead.
     */
    private fun showTipsBoxView(desc: String, viewContext: IssueActionViewContext) {
        if (tipsBoxView != null) {
            tipsBoxView!!.animation?.cancel()
            tipsBoxView!!.slideOut()
            tipsBoxView = null
        }

        tipsBoxView = LKTipsBoxView(this.activity)
        tipsBoxView!!.setTitleText(getString(R.string.tipsbox_msg_view_header))
        tipsBoxView!!.setDescriptionText(desc)
        tipsBoxView!!.setOnTipsBoxSwipeListener(object : LKTipsBoxView.SwipeListener {
            override fun onSwipeUp() {
            }

            override fun onSwipeRight() {
                tipsBoxView!!.slideOut()
                tipsBoxView = null
            }

            override fun onSwipeLeft() {
                tipsBoxView!!.slideOut()
                tipsBoxView = null
            }

            override fun onSwipeDown() {
                tipsBoxView!!.slideOut()
                tipsBoxView = null
            }
        })

        tipsBoxView?.show()

        if (viewContext === IssueActionViewContext.Library) {
            LKUserPreferences.putBoolean(true, LKUserPreferences.tipsboxAddedToLibraryKey)
        } else if (viewContext === IssueActionViewContext.Favorites) {
            LKUserPreferences.putBoolean(true, LKUserPreferences.tipsboxAddedToFavoriteKey)
        }
    }

    /**
     * Works only on the first issue. It adds the issue unless it is already a favorite, then shows
     * the tips box the first time and a toast afterwards; when the user is logged out, nothing
     * happens.
     */
    override fun didSelectActionAddToFavorite(issues: List<LKIssue>) {
        if (!AppUtils.isNetworkConnected()) {
            val message = getString(R.string.toastview_msg_action_error_add_to_favourite)
            this.showIssueActionToastView(message)
            return
        }

        val favoriteManager = LKFavoritesPublicationManager.instance
        if (favoriteManager.isLoggedIn()) {
            if (!favoriteManager.isFavorite(issues[0])) {
                addIssueToFavorite(issues[0])
            }

            if (LKUserPreferences.getBoolean(LKUserPreferences.tipsboxAddedToFavoriteKey)) {
                var message = getString(R.string.toastview_msg_action_add_to_favorite)
                this.showIssueActionToastView(message)
            } else {
                val message = getString(R.string.tipsbox_msg_added_to_favoris)
                showTipsBoxView(message, IssueActionViewContext.Favorites)
            }
        }
    }

    /**
     * True adds the issue to favorites; deleteIssueFromFavorite passes false for the same issue.
     */
    private fun addIssueToFavorite(issue: LKIssue) {
        LKFavoritesPublicationManager.instance.setPublication(issue, true)
    }

    private fun deleteIssueFromFavorite(issue: LKIssue) {
        LKFavoritesPublicationManager.instance.setPublication(issue, false)
    }

    /**
     * Called when the user click on an issue action button 'SHARE'
     */
    override fun didSelectActionShare(issues: List<LKIssue>) {
        if (!AppUtils.isNetworkConnected()) {
            val message = getString(R.string.toastview_msg_action_error_sharing)
            this.showIssueActionToastView(message)
            return
        }

        // Builds a plain-text share; trimIndent drops the blank first and last lines and the
        // common indent, so the text is the info, an empty line, then the URL.
        issues[0]?.let {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.setType("text/plain")

            val issueSharingInfo = issues[0].issueSharingInfo
            val issueSharingUrl = issues[0].issueSharingUrl
            val unbounceUrl = issueSharingUrl

            // Set the subject and the body (text) use when sharing this issue
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, issueSharingInfo)
            shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                """
     $issueSharingInfo
     
     $unbounceUrl
            """.trimIndent()
            )

            // The chooser is created with an empty title.
            startActivityForResult(
                Intent.createChooser(shareIntent, ""),
                REQUEST_CODE_ACTION_SHARE
            )

            this.analytics.trackIssue(it)
        }
    }

    /**
     * When logged in, removes the first issue from favorites and always confirms with a toast.
     */
    override fun didSelectActionRemoveFromFavorite(issues: List<LKIssue>) {
        if (!AppUtils.isNetworkConnected()) {
            val message = getString(R.string.toastview_msg_action_error_delete_from_favourite)
            this.showIssueActionToastView(message)
            return
        }

        if (LKFavoritesPublicationManager.instance.isLoggedIn()) {
            deleteIssueFromFavorite(issues[0])
            var message = getString(R.string.toastview_msg_action_delete_from_favorite)
            this.showIssueActionToastView(message)
        }
    }

    override fun didSelectActionDownload(issues: List<LKIssue>) {
        if (!AppUtils.isNetworkConnected()) {
            val message = getString(R.string.toastview_msg_action_error_add_to_library)
            this.showIssueActionToastView(message)
            return
        }

        // A failed call and a false result both count as no access; missing issues fall back to id
        // 0.
        val hasAccess = hasUserFullAccessToIssueUseCase(
            IssueAccessParams(issueId = issues.firstOrNull()?.issueId ?: 0, publicationId = issues.firstOrNull()?.publicationId ?: 0)
        ).getOrNull() == true
        if (!hasAccess) {
            showOffersLight(OfferContextType.IssueRead)
            return
        }

        // Adds the first issue to the library; the download record for its issue and publication
        // ids is then fetched or created and passed to removeDownload.
        userIssuesLibraryHandler.addIssueToUserLibraryIfPossible(issues[0].toIssueLibrary())
        val download = IssueDownloadManager.getInstance().getOrCreateDownload(issues[0].issueId, issues[0].publicationId, null)
        IssueDownloadManager.getInstance().removeDownload(download)

        if (LKUserPreferences.getBoolean(LKUserPreferences.tipsboxAddedToLibraryKey)) {
            var message = getString(R.string.toastview_msg_action_add_to_library)
            this.showIssueActionToastView(message)
        } else {
            val message = getString(R.string.tipsbox_msg_added_to_library)
            showTipsBoxView(message, IssueActionViewContext.Library)
        }
    }

    override fun didSelectActionAddToLibrary(issues: List<LKIssue>) {
    }

    override fun didSelectActionRemoveFromLibrary(issues: List<LKIssue>) {
    }

    override fun didSelectActionSeeAllIssues(issues: List<LKIssue>) {
    }

    /**
     * The toast appears only after removeFromReadings returns; an exception from either step is
     * caught and its stack trace printed.
     */
    override fun didSelectActionRemoveFromReading(issues: List<LKIssue>) {
        if (!AppUtils.isNetworkConnected()) {
            val message = getString(R.string.toastview_msg_action_error_delete_from_reading)
            this.showIssueActionToastView(message)
            return
        }

        try {
            searchViewModel.removeFromReadings(issues[0].issueId)
            var message = getString(R.string.toastview_msg_action_delete_from_reading)
            this.showIssueActionToastView(message)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun didSelectActionRemoveDownloads(issues: List<LKIssue>) {
        // Not implemented

    }

    override fun didSelectActionAddArticleToFavorite() {
        // Not implemented
    }

    /**
     * On Success it reads searchState from the view model rather than from the emitted value;
     * errors are logged and Loading is ignored.
     */
    private inner class SearchResultCollector : FlowCollector<SearchResultUiState> {
        override suspend fun emit(value: SearchResultUiState) {
            if (value is SearchResultUiState.Success) {
                onSearchHandlerRequestFinish(searchViewModel.searchState)
            } else if (value is SearchResultUiState.Error) {
                Logger.d("Search result error")
            } else if (value is SearchResultUiState.Loading) {
                // Nothing to do while loading
            }
        }
    }

    /**
     * The LoadingMore state drives onLoadingMoreArticlesSuccess with the view model's current
     * searchState.
     */
    private inner class ArticlesResultCollector : FlowCollector<SearchArticlesResultUiState> {
        override suspend fun emit(value: SearchArticlesResultUiState) {
            if (value is SearchArticlesResultUiState.LoadingMore) {
                onLoadingMoreArticlesSuccess(searchViewModel.searchState)
            } else if (value is SearchArticlesResultUiState.Error) {
                Logger.d("Search articles error")
            } else if (value is SearchArticlesResultUiState.Loading) {
                // Nothing to do while loading
            }
        }
    }

    /**
     * Refreshes the list after a successful favorite change, but only once a result exists.
     */
    private inner class FavoritesCollector : FlowCollector<FavoriteResult> {
        override suspend fun emit(value: FavoriteResult) {
            if (value is FavoriteResult.Success && mSearchResult != null) {
                controller?.setData(mSearchResult!!, true)
            }
        }
    }

    /** Filters out null and blank strings */
    private class NotBlankFlow(private val source: Flow<CharSequence?>) : Flow<CharSequence> {
        /**
         * Values pass through in order, for example null, " " and "ab" give only "ab".
         */
        override suspend fun collect(collector: FlowCollector<CharSequence>) {
            source.collect {
                if (it != null && !it.isBlank()) {
                    collector.emit(it)
                }
            }
        }
    }

    /**
     * On a touch-down during a fling, the scroll is stopped; returning false means the list never
     * takes the gesture, so items still receive it.
     */
    private class ScrollTouchListener : RecyclerView.OnItemTouchListener {
        override fun onInterceptTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent): Boolean {
            if (motionEvent.action == MotionEvent.ACTION_DOWN && recyclerView.scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                recyclerView.stopScroll()
            }
            return false
        }

        override fun onTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent) {
        }

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        }
    }
}
