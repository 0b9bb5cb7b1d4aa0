/*
 * Shows the library's saved-articles screen, which holds either an empty-state panel with an
 * explore button or a child article list. onViewCreated binds the views and sets up the toolbar
 * and app bar, then collects SavedArticlesViewModel.articles. Each emission is passed to
 * computeUiState together with the list the child fragment currently holds, and the result decides
 * whether to show the empty panel, replace the child list, ask the activity-scoped
 * LKLibraryViewModel for fresh articles, or do nothing. Taps on articles come back through
 * onArticleViewClicked, and up and root navigation are posted as commands to the shared
 * LKLibraryViewModel.
 */
package fr.dratetro.useCases.library

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import co.belrovel.android.model.OfferContextType
import com.google.android.material.appbar.AppBarLayout
import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity
import co.belrovel.android.domain.deeplink.AbstractDeeplinkHandler
import fr.dratetro.model.article.LKArticle
import fr.dratetro.useCases.articleList.LKArticleListFragment
import fr.dratetro.useCases.library.savedarticles.SavedArticlesViewModel
import fr.dratetro.utils.LKUtils
import fr.dratetro.views.article.views.LKBaseArticleView
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.flow.collectLatest
import navigation.LibraryNavigationEvent
import listeners.IssueListListener
import app.navigation4.OfferNavigator
import app.reader2.ReaderLauncher
import kotlinx.coroutines.launch
import co.belrovel.android.analytics.AnalyticsEvent
import tracking.Tracker

/**
 * Passed as the click listener to each child LKArticleListFragment created in showArticleList, so
 * article taps in the list land in onArticleViewClicked here.
 */
class LKLibrarySavedArticlesFragment : LKLibraryBaseFragment(), LKBaseArticleView.OnArticleViewClickListener, IssueListListener {

    /**
     * Injected handler that opens the feed deeplink when the explore button is tapped.
     */
    @Inject
    lateinit var deeplinkDelegate: AbstractDeeplinkHandler

    private var appBarLayout: AppBarLayout? = null

    private var toolbar: Toolbar? = null

    private var toolbarTitle: TextView? = null

    private var emptyTitle: TextView? = null

    private var emptyDesc: TextView? = null

    private var exploreButton: Button? = null

    private var containerLayout: FrameLayout? = null

    private var emptyLayout: LinearLayout? = null

    /**
     * Child list currently shown, or null until the first ShowArticleList state. Its articles are
     * the "old" list for computeUiState and the source that click indexes point into.
     */
    private var articleListFragment: LKArticleListFragment? = null

    /**
     * Cleared when a result with the matching request code arrives or when the page is cancelled.
     */
    private var waitingForResult: Boolean = false

    @Inject
    lateinit var offerNavigator: OfferNavigator

    /**
     * Scoped to the activity, so it is the same instance that other fragments in that activity
     * get. savedArticlesViewModel below is scoped to this fragment alone.
     */
    private val viewModel: LKLibraryViewModel by activityViewModels()

    private val savedArticlesViewModel: SavedArticlesViewModel by viewModels()

    override fun setOnEditMode(onEditMode: Boolean) {
        // do nothing
    }

    /**
     * Compared against incoming result codes in onActivityResult.
     */
    private var requestCode: Int = 301

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_library_saved_articles, container, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            waitingForResult = false
        }
    }

    /**
     * Reads from the fragment's view, so it must run after onCreateView. The empty panel starts
     * visible and stays that way until an article list is shown.
     */
    private fun bindViews() {
        with(this) {
            appBarLayout = view?.findViewById(R.id.appbar_layout)
            toolbar = view?.findViewById(R.id.toolbar)
            toolbarTitle = view?.findViewById(R.id.toolbar_title)

            emptyTitle = view?.findViewById(R.id.library_saved_articles_empty_title)
            emptyDesc = view?.findViewById(R.id.library_saved_articles_empty_desc)
            exploreButton = view?.findViewById(R.id.library_saved_articles_explore_button)
            containerLayout = view?.findViewById(R.id.library_saved_articles_container_layout)
            emptyLayout = view?.findViewById(R.id.library_saved_articles_empty_layout)
            emptyLayout?.visibility = View.VISIBLE
        }
    }

    private fun bindClicks() {
        with(this) {
            exploreButton?.setOnClickListener { openFeed(this) }
        }
    }

    /**
     * bindViews must come first because every later step reads the fields it fills. subscribe runs
     * last, so emissions only reach views that are already bound.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendSegmentTracker()
        bindViews()
        bindClicks()
        setupActionBar()
        setupAppBarScrollListener()
        localizeView()
        subscribe()
    }

    private fun localizeView() {
        toolbarTitle?.text = getString(R.string.library_tab_article)

        emptyTitle?.text = getString(R.string.library_saved_articles_empty_title)
        emptyDesc?.text = getString(R.string.library_saved_articles_empty_desc)
        exploreButton?.text = getString(R.string.library_saved_articles_explore_button)
    }

    private fun subscribe() {
        with(this) {
            // Collection stops when the view is destroyed. collectLatest cancels work on an older
            // emission once a newer one arrives, and null emissions are skipped.
            viewLifecycleOwner.lifecycleScope.launch {
                savedArticlesViewModel.articles.collectLatest { articles ->
                    articles?.let { updateArticles(it) }
                }
            }

            // Re-applies the localized strings each time the shared store changes.
            viewModel.getStore().observe(viewLifecycleOwner) {
                localizeView()
            }
        }
    }

    private fun openFeed(fragment: LKLibrarySavedArticlesFragment) {
        deeplinkDelegate.handleUrl("belrovel://feed")
    }

    /**
     * index refers to the child fragment's current articles. Signed-in users get the offer screen
     * in the ArticleBookmark context, but only when the index is within range. Other users get the
     * reader, opened on the whole list at that index.
     */
    override fun onArticleViewClicked(index: Int, articleViewType: LKBaseArticleView.LKArticlesViewType, parentId: Int?) {
        if (articleListFragment != null) {
            with(this) {
                if (viewModel.isUserAuthenticated()) {
                    if (articleListFragment!!.articles != null && articleListFragment!!.articles!!.size > index) {
                        val article = articleListFragment!!.articles!![index]
                        offerNavigator.openOffer(
                            articleListFragment!!.requireActivity(),
                            OfferContextType.ArticleBookmark
                        )
                    }
                } else {
                    if (articleListFragment!!.articles != null) {
                        // Tracking payload handed to the reader, with the source set to library
                        // and an empty block title.
                        val tracking = HashMap<String, Any>()
                        tracking["ActionSource"] = "library"
                        tracking["BlocTitle"] = ""
                        ReaderLauncher.openArticles(
                            articleListFragment!!.requireActivity(),
                            articleListFragment!!.articles!!,
                            index,
                            tracking
                        )
                    }
                }
            }
        }
    }

    /**
     * Passes the child's current list (null if no list has been shown yet) as the previous state,
     * so the view model can tell a new list from an unchanged one.
     */
    private fun updateArticles(articles: List<LKArticle>) {
        val uiState: SavedArticlesViewModel.UiState = savedArticlesViewModel.computeUiState(
            newArticles = articles,
            oldArticles = articleListFragment?.articles
        )

        when (uiState) {
            SavedArticlesViewModel.UiState.Hide -> {
                showEmptyState()
            }
            is SavedArticlesViewModel.UiState.ShowArticleList -> {
                showArticleList(uiState.articles.filterNotNull())
            }
            // Leaves the layout as it is and asks the shared library view model to refresh, which
            // may lead to a new emission.
            SavedArticlesViewModel.UiState.ShowEmpty -> {
                viewModel.askForArticlesUpdate()
            }
            SavedArticlesViewModel.UiState.Unchanged -> {
                // do nothing
            }
        }
    }

    /**
     * Creates a new child fragment on every call instead of updating the existing one. The field
     * is set before commit, and because commit is asynchronous the new fragment may not be
     * attached yet when this returns.
     */
    private fun showArticleList(articles: List<LKArticle>) {
        childFragmentManager.beginTransaction().apply {
            val fragment = LKArticleListFragment.newInstance(articles, this@LKLibrarySavedArticlesFragment)
            replace(R.id.library_saved_articles_container_layout, fragment)
            articleListFragment = fragment
            commit()
        }
        emptyLayout?.visibility = View.GONE
        containerLayout?.visibility = View.VISIBLE
    }

    private fun showEmptyState() {
        emptyLayout?.visibility = View.VISIBLE
        containerLayout?.visibility = View.GONE
    }

    private fun setupAppBarScrollListener() {
        // Elevation becomes 4dp only when the bar is fully collapsed; for example, an offset of
        // -120 with a scroll range of 120 matches. Every other offset sets the elevation to 0.
        appBarLayout?.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (abs(verticalOffset) == appBarLayout.totalScrollRange) {
                appBarLayout.elevation = LKUtils.dipToPx(4f, context)
            } else if (verticalOffset == 0) {
                appBarLayout.elevation = 0f
            } else {
                appBarLayout.elevation = 0f
            }
        }
    }

    override fun backToRoot() {
        viewModel.postCommand(LibraryNavigationEvent.RootNavigationEvent)
    }

    override fun onPageCancel() {
        waitingForResult = false
    }

    /**
     * Does nothing if the toolbar was not found. Otherwise the host must be a RootActivity, or the
     * cast throws a ClassCastException.
     */
    override fun setupActionBar() {
        if (toolbar == null) return

        (activity as RootActivity).apply {
            setSupportActionBar(toolbar)
            supportActionBar?.run {
                setHasOptionsMenu(true)
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(false)
                setDisplayShowTitleEnabled(false)
                setDisplayShowCustomEnabled(false)
                setHomeAsUpIndicator(R.drawable.ic_arrow_back)
            }
        }
    }

    /**
     * The up arrow posts UpNavigationEvent and consumes the event. super's return value is
     * ignored, and any other item returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)

        return when (item.itemId) {
            android.R.id.home -> {
                viewModel.postCommand(LibraryNavigationEvent.UpNavigationEvent)
                true
            }
            else -> false
        }
    }

    override fun sendSegmentTracker() {
        Tracker.track(AnalyticsEvent.librarySavedArticlesScreen())
    }

    /**
     * Does nothing until an article list has been shown.
     */
    override fun scrollToTop() {
        articleListFragment?.scrollToTop()
    }

    override fun isOnEditMode(): Boolean {
        return false
    }


    /**
     * Takes no arguments, so the fragment receives no bundle and loads everything through its view
     * models.
     */
    companion object {
        @JvmStatic
        fun newInstance(): LKLibrarySavedArticlesFragment {
            return LKLibrarySavedArticlesFragment()
        }
    }
}
