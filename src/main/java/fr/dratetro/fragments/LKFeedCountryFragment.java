/*
 * Shows the country article feed in a staggered grid and keeps it in step with
 * CountryFeedManager's singleton feed for the country of the selected store. onCreate registers a
 * feed observer built with this fragment, and onCreateView starts loadFeed. Manager callbacks such
 * as onFeedUpdated, onFeedReady and onFeedRefreshed copy the manager's currentFeed into the local
 * feed and push it through an LKFeedController adapter. Network state reaches the fragment through
 * the activity-scoped LKRootViewModel and a connectivity broadcast receiver, which switch an
 * offline overlay on and off. A pending article key is kept until the feed holds that article, or
 * until it is opened on its own.
 */
package fr.dratetro.fragments;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import articlefeed.ArticlesFeedListener;
import articlefeed.CountryFeedManager;

import app.reader2.ReaderLauncher;

import co.belrovel.android.analytics.ActionSourceTracker;
import co.belrovel.android.handlers.StoresHandlerImpl;
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl;
import co.belrovel.android.models.StatusCode;
import co.belrovel.android.models.Store;
import co.belrovel.android.offline.NetworkState;

import com.google.android.material.appbar.AppBarLayout;

import fr.dratetro.ArticleItemDecoration;
import fr.dratetro.R;
import fr.dratetro.activity.LKArticleFeedReaderActivity;
import fr.dratetro.activity.LKRootActivity;
import fr.dratetro.activity.LKRootViewModel;
import fr.dratetro.activity.OfflineViewHost;
import fr.dratetro.businessLayer.LKNetworkError;
import fr.dratetro.businessLayer.LKNetworkStateReceiver;
import fr.dratetro.manager.LKArticlesFeedManager.LKArticlesFeedManagerObserver;
import fr.dratetro.model.LKArticlesFeed;
import fr.dratetro.model.LKArticlesFeedItem;
import fr.dratetro.model.LKCountry;
import fr.dratetro.model.article.LKArticle;
import fr.dratetro.useCases.articles.ArticleMoreContentListener;
import fr.dratetro.useCases.feed.LKFeedController;
import fr.dratetro.utils.AppUtils;
import fr.dratetro.utils.DateConverter;
import fr.dratetro.utils.DeviceInfo;
import fr.dratetro.utils.LKUserPreferences;
import fr.dratetro.views.article.views.LKBaseArticleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import javax.inject.Inject;

import listeners.FeedRefreshListener;

import org.jetbrains.annotations.NotNull;

import mapper.CountryMapper;

public class LKFeedCountryFragment extends LKBaseFragment implements ArticlesFeedListener,
        ArticleMoreContentListener, LKBaseArticleView.OnArticleViewClickListener, FeedRefreshListener, View.OnClickListener, OfflineViewHost {

    /**
     * Activity-scoped, so network and store LiveData are shared with the root activity and its
     * other fragments.
     */
    LKRootViewModel rootViewModel;

    @Inject
    UserHandlerImpl userHandler;

    @Inject
    StoresHandlerImpl storesHandler;

    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    protected ProgressBar progressBar;
    protected RelativeLayout noResultLayout;
    protected RecyclerView recyclerView;
    /**
     * Local snapshot made by copyFeed, kept apart from CountryFeedManager.instance.currentFeed.
     * onFeedRefreshed compares the two to skip refreshes that bring no new items.
     */
    private LKArticlesFeed feed;
    private LKArticlesFeedManagerObserver feedObserver;
    private LKNetworkStateReceiver networkReceiver;
    /**
     * Set only by onFeedError for InternetConnectionErrror. Cleared by applyFeed and
     * onFeedRefreshed, and read by onConnectivityChanged and onFeedRefreshRequested.
     */
    private boolean networkErrorOccurred;

    private LKFeedController feedController;
    protected StaggeredGridLayoutManager layoutManager;
    protected ArticleItemDecoration itemDecoration;

    // region Methods

    private int computeSidePadding(int lineDecoration, int columnCount, int margin, Configuration configuration) {
        int sidePadding;
        float screenWidth;
        // Handsets and portrait tablets use margin as is. Landscape takes the screen height as the
        // width basis and falls through to the default branch, so cells keep their portrait width
        // and the spare width becomes padding.
        int totalLineMargin = lineDecoration * (columnCount - 1);
        DeviceInfo screenMetrics = DeviceInfo.INSTANCE;

        if (!screenMetrics.isHandset()) {
            screenWidth = screenMetrics.getScreenWidth();

            switch (configuration.orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    sidePadding = margin;
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    screenWidth = screenMetrics.getScreenHeight();
                default:
                    float cellWidth = (screenWidth - margin * 2 - totalLineMargin) / columnCount;
                    float totalCellWidth = cellWidth * columnCount;
                    // Example with width 1000, height 800, margin 20, 3 columns, lineDecoration
                    // 10: landscape gives cellWidth 740/3, a cell total of 740, emptySpace
                    // 1000-740-20=240, so padding is 120. The default branch gives emptySpace 40,
                    // so padding is 20.
                    float emptySpace = screenMetrics.getScreenWidth() - totalCellWidth - totalLineMargin;

                    sidePadding = (int) (emptySpace / 2);
            }
        } else {
            sidePadding = margin;
        }

        return sidePadding;
    }

    private LKCountry getCountry() {
        return CountryMapper.INSTANCE.toCountry(storesHandler.getSelectedStore());
    }

    /**
     * A null feed, a null item list and a zero-size list all count as empty.
     */
    private Boolean isFeedEmpty() {
        return this.feed == null || this.feed.articlesFeedItems == null || this.feed.articlesFeedItems.size() == 0;
    }

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // When the bar is fully collapsed, the toolbar title is shown and the bar lifted by 4dp.
        // Any other offset hides the title and flattens the bar.
        if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
            toolbarTitle.setAlpha(1f);
            appBarLayout.setElevation(AppUtils.dpToPx(4f, getContext()));
        } else if (verticalOffset == 0) {
            toolbarTitle.setAlpha(0f);
            appBarLayout.setElevation(0);
        } else {
            toolbarTitle.setAlpha(0f);
            appBarLayout.setElevation(0);
        }
    }

    /**
     * Starts the reader only while the manager's current feed has an item list. index is the
     * reader's start position.
     */
    private void openArticleReader(int index) {
        LKArticlesFeed f = CountryFeedManager.instance.currentFeed;

        if (f != null && f.articlesFeedItems != null)
            LKArticleFeedReaderActivity.start(getActivity(), index, new HashMap<>());
    }

    private void onNetworkStateChanged(NetworkState state) {
        // AVAILABLE reloads only when nothing is loaded yet. LOST shows the overlay only when
        // there is nothing to show. UNAVAILABLE always shows it.
        switch (state) {
            case AVAILABLE:
                hideOfflineView();
                if (isFeedEmpty()) {
                    this.loadFeed();
                }
                break;
            case LOST:
                if (isFeedEmpty()) {
                    displayOfflineView();
                }
                break;
            case UNAVAILABLE:
                displayOfflineView();
                break;
        }
    }

    private void onStoreChanged(Store store) {
        // Ignores the store argument: getCountry reads the selected store from storesHandler.
        this.loadFeed();
    }

    private void loadFeed() {
        // The spinner stays until a manager callback hides it.
        progressBar.setVisibility(View.VISIBLE);
        CountryFeedManager.instance.loadFeed(this.getCountry());
    }

    /**
     * Precondition: feed.articlesFeedItems is non-null, which every caller checks first. The new
     * ArrayList keeps later changes to the manager's list out of this one.
     */
    private void copyFeed(LKArticlesFeed feed) {
        this.feed = new LKArticlesFeed();
        this.feed.articlesFeedItems = new ArrayList<>();
        this.feed.articlesFeedItems.addAll(feed.articlesFeedItems);
        // If the source has no date, the copy keeps the current time as its date.
        this.feed.feedDate = new Date();

        if (feed.feedDate != null)
            this.feed.feedDate.setTime(feed.feedDate.getTime());
    }

    private void setupFeedAdapter() {

        // Nothing can be shown until a feed has been copied. updateFeedItems relies on this when
        // it falls back here.
        if (this.feed == null)
            return;

        int margin = (int) getResources().getDimension(R.dimen.feed_item_line_spacing);
        int lineDecoration = (int) getResources().getDimension(R.dimen.feed_item_margin);
        int columnCount = getResources().getInteger(R.integer.feed_number_columns);
        // The local named margin holds the line-spacing dimension and goes in as the
        // line-decoration argument. onConfigurationChanged passes the same values in the same
        // order.
        int sidePadding = computeSidePadding(margin, columnCount, lineDecoration,  getResources().getConfiguration());

        // The old decoration is removed first, so repeated setups do not stack offsets.
        recyclerView.removeItemDecoration(itemDecoration);
        itemDecoration = new ArticleItemDecoration(DeviceInfo.INSTANCE.isHandset() ? 0 : margin / 2, margin);
        recyclerView.setPadding(sidePadding, margin, sidePadding, margin);
        recyclerView.addItemDecoration(itemDecoration);

        // Builds a new controller and adapter on each setup, dropping the previous ones.
        feedController = new LKFeedController(this, this);
        feedController.setData(feed.articlesFeedItems, true, false);
        recyclerView.setAdapter(feedController.getAdapter());
    }

    private void updateEmptyState() {
        // Empty feeds keep the spinner visible rather than showing the no-result layout.
        if (this.feed == null || this.feed.articlesFeedItems == null || this.feed.articlesFeedItems.size() == 0) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void refreshEmptyState() { updateEmptyState(); }

    /**
     * Shared by later feed deliveries. It copies, updates the adapter, retries the pending
     * article, then hides the spinner and the no-result layout and clears the error flag.
     */
    private void applyFeed(LKArticlesFeed feed) {
        this.copyFeed(feed);
        this.updateFeedItems(true, false);
        this.openArticle(this.pendingArticleKey);

        noResultLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        networkErrorOccurred = false;
    }

    private void updateFeedItems(boolean animated, boolean reloadAll) {
        // feedController is created only after feed is non-null, and feed is never reset to null,
        // so feed is not null when the second check runs. A missing adapter also triggers a full
        // setup.
        if (feedController == null || feed.articlesFeedItems == null || recyclerView.getAdapter() == null) {
            setupFeedAdapter();
        } else {
            feedController.setData(feed.articlesFeedItems, animated, reloadAll);
        }
    }

    private void localizeView() {
        if (toolbarTitle != null) {
            toolbarTitle.setText(getString(R.string.menu_feed_countries_item_textview));
        }
    }

    public static LKFeedCountryFragment newInstance() {
        return new LKFeedCountryFragment();
    }

    private void setupLayoutManager() {
        // The span count comes from a resource, so it can differ by device configuration.
        layoutManager = new StaggeredGridLayoutManager(getResources().getInteger(R.integer.feed_number_columns), RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void subscribe() {
        // Bound to the view lifecycle, so these observers are removed with the view and re-added
        // on each onCreateView.
        rootViewModel.getNetworkState().observe(getViewLifecycleOwner(), state -> onNetworkStateChanged(state));
        rootViewModel.getSelectedStore().observe(getViewLifecycleOwner(), store -> onStoreChanged(store));
    }

    // endregion

    @Override
    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    /**
     * Passing null keeps the earlier pending key, which is why feed callbacks pass
     * pendingArticleKey to retry. It matches hash keys case-insensitively against the local feed.
     * For example, a match on the third item opens the reader at index 2 and clears the key.
     */
    @Override
    public void openArticle(String hashKey) {
        if (hashKey != null)
            this.pendingArticleKey = hashKey;

        if (this.pendingArticleKey != null && !this.pendingArticleKey.isEmpty()) {
            if (feed != null && feed.articlesFeedItems != null && feed.articlesFeedItems.size() > 0) {
                int index = 0;

                for (LKArticlesFeedItem article : feed.articlesFeedItems) {
                    if (article.getHashKey().equalsIgnoreCase(this.pendingArticleKey)) {
                        this.pendingArticleKey = null;

                        // From API levels above Lollipop the reader starts at once. Older levels
                        // post the start to a Handler 500 ms later.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                            LKArticlesFeed f = CountryFeedManager.instance.currentFeed;

                            if (f != null && f.articlesFeedItems != null) {
                                LKArticleFeedReaderActivity.start(getActivity(), index, new HashMap<>());
                            }
                        } else {
                            int articleIndex = index;
                            new Handler().postDelayed(() -> openArticleReader(articleIndex), 500);
                        }

                        return;
                    }

                    index++;
                }
            }

            // The key was not found in the local feed, or the feed was empty. The article is then
            // opened alone through ReaderLauncher, only while the fragment is attached, and the
            // key is cleared.
            if (isAdded() && this.pendingArticleKey != null) {
                HashMap<String, Object> data = new HashMap<>();
                data.put("ActionSource", ActionSourceTracker.INSTANCE.getCurrentSource().getValue());

                ReaderLauncher.INSTANCE.openArticles(this.requireActivity(), Collections.singletonList(new LKArticle(this.pendingArticleKey)), 0, data);

                this.pendingArticleKey = null;
            }
        }
    }

    /**
     * On the first delivery, when there is no local list yet, the formatted feed date and
     * "LastFeedDate" are passed to LKUserPreferences.putString and the adapter is built directly.
     * Later deliveries go through applyFeed.
     */
    @Override
    public void onFeedUpdated() {
        LKArticlesFeed articleFeed = CountryFeedManager.instance.currentFeed;

        if (articleFeed != null && articleFeed.articlesFeedItems != null) {
            if (this.feed == null || this.feed.articlesFeedItems == null) {
                LKUserPreferences.putString(DateConverter.format(articleFeed.feedDate), "LastFeedDate");

                this.copyFeed(articleFeed);
                this.setupFeedAdapter();
                this.openArticle(this.pendingArticleKey);

                noResultLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            } else {
                this.applyFeed(articleFeed);
            }
        }
    }

    /**
     * Skips the update when the dates match and the local list already has at least as many items.
     * Example: a local 20 against the manager's 20 is skipped, and 25 is copied. The error flag is
     * cleared even when skipped.
     */
    @Override
    public void onFeedRefreshed() {
        LKArticlesFeed articleFeed = CountryFeedManager.instance.currentFeed;

        if (articleFeed != null && articleFeed.articlesFeedItems != null) {
            if (this.feed != null && this.feed.feedDate != null && this.feed.feedDate.equals(articleFeed.feedDate)
                    && this.feed.articlesFeedItems.size() >= articleFeed.articlesFeedItems.size()) {
                return;
            }

            this.copyFeed(articleFeed);
            this.updateFeedItems(true, false);
            this.openArticle(this.pendingArticleKey);

            progressBar.setVisibility(View.GONE);
            // A refresh that copies an empty list shows the no-result layout.
            if (this.feed.articlesFeedItems.size() == 0)
                noResultLayout.setVisibility(View.VISIBLE);
        }

        this.networkErrorOccurred = false;
    }

    @Override
    public void onFeedCleared() {

    }

    @Override
    public void onFeedError(LKNetworkError error) {
        progressBar.setVisibility(View.GONE);

        // Items already shown are kept and fully reloaded without animation. With nothing to show,
        // the no-result layout appears instead.
        if (this.feed != null && this.feed.articlesFeedItems != null && this.feed.articlesFeedItems.size() != 0) {
            this.updateFeedItems(false, true);
        } else
            noResultLayout.setVisibility(View.VISIBLE);

        if (error.getStatusCode() == StatusCode.InternetConnectionErrror)
            networkErrorOccurred = true;
    }

    @Override
    public void onFeedLoadMoreError(LKNetworkError error) {
        // Only adjusts the spinner from the local feed's emptiness. The no-result layout is left
        // as it is.
        refreshEmptyState();
    }

    @Override
    public void onFeedReady() {
        LKArticlesFeed articleFeed = CountryFeedManager.instance.currentFeed;
        if (articleFeed != null && articleFeed.articlesFeedItems != null) {
            this.applyFeed(articleFeed);
        }
    }

    @Override
    public void onSyncDone() {

    }

    @Override
    public void onListIdle() {

    }

    @Override
    public void onConnectivityChanged() {
        // Redraws items only after a connection error was recorded. It does not ask the manager to
        // reload.
        if (this.networkErrorOccurred) {
            this.updateFeedItems(false, true);
        }
    }

    @Override
    public void displayOfflineView() {
        // Uses OfflineViewHost's default implementation, which works on getOfflineViewContainer
        // and getOfflineViewFragmentManager.
        OfflineViewHost.DefaultImpls.displayOfflineView(this);
    }

    @Override
    public void hideOfflineView() {
        OfflineViewHost.DefaultImpls.hideOfflineView(this);
        // The offline overlay and the no-result layout are hidden together, so neither stays over
        // a recovered feed.
        noResultLayout.setVisibility(View.GONE);
    }

    @Override
    @NotNull
    public FragmentContainerView getOfflineViewContainer() {
        // requireView throws when called while the fragment has no view.
        return requireView().findViewById(R.id.offline_view_overlay);
    }

    @Override
    @NotNull
    public FragmentManager getOfflineViewFragmentManager() {
        return getChildFragmentManager();
    }

    // region Override

    @Override
    protected void inject() {
        // The flag makes repeated calls inject only once.
        if (!injected) {
            injected = true;
            ((LKFeedCountryFragmentInjector) generatedComponent()).injectLKFeedCountryFragment(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The observer is registered here and unregistered in onDestroy, so it spans the whole
        // fragment lifetime, not just the view's.
        this.feedObserver = new LKArticlesFeedManagerObserver(this);
        this.networkReceiver = new LKNetworkStateReceiver();

        this.feedObserver.register();

        rootViewModel = new ViewModelProvider(requireActivity()).get(LKRootViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views are looked up before setupLayoutManager and loadFeed, because both use
        // recyclerView or progressBar.
        View rootView = inflater.inflate(R.layout.fragment_feed_country, container, false);

        setHasOptionsMenu(true);

        appBarLayout = rootView.findViewById(R.id.feed_appbar_layout);
        toolbar = rootView.findViewById(R.id.feed_toolbar);
        toolbarTitle = rootView.findViewById(R.id.feed_toolbar_title);
        progressBar = rootView.findViewById(R.id.feed_progressbar);
        noResultLayout = rootView.findViewById(R.id.no_result_relativelayout);
        recyclerView = rootView.findViewById(R.id.recycleview);

        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> onAppBarOffsetChanged(appBarLayout, verticalOffset));

        setupLayoutManager();

        loadFeed();

        noResultLayout.setOnClickListener(this);

        // The action bar is configured here only when the fragment is already visible.
        if (isVisible()) {
            setupActionBar();
        }

        subscribe();

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Scroll back to the page last shown by the reader
        if (requestCode == 1101 && data != null && recyclerView != null) {
            // -1 is the default for a missing extra, so only a real page index scrolls the list.
            int pageIndex = data.getIntExtra("current_page_index", -1);
            if (pageIndex > -1) {
                StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                if (manager != null) {
                    manager.scrollToPositionWithOffset(pageIndex, 0);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        DeviceInfo screenMetrics = DeviceInfo.INSTANCE;

        // Only tablets with an adapter already built relayout. The padding is recomputed for the
        // new orientation and the span count is reread from resources.
        if (!screenMetrics.isHandset() && feedController != null && recyclerView != null) {
            int margin = (int) getResources().getDimension(R.dimen.feed_item_margin);
            int lineSpacing = (int) getResources().getDimension(R.dimen.feed_item_line_spacing);
            int columnCount = getResources().getInteger(R.integer.feed_number_columns);
            int sidePadding = computeSidePadding(lineSpacing, columnCount, margin, configuration);

            // The decoration is removed before and re-added after the data update, so only the new
            // one applies.
            recyclerView.removeItemDecoration(itemDecoration);
            itemDecoration = new ArticleItemDecoration(screenMetrics.isHandset() ? 0 : lineSpacing / 2, lineSpacing);
            layoutManager.setSpanCount(columnCount);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setPadding(sidePadding, lineSpacing, sidePadding, lineSpacing);
            this.updateFeedItems(true, false);
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with register in onCreate. Nulling the observer leaves it unused after
        // destruction.
        if (this.feedObserver != null) {
            this.feedObserver.unregister();
        }
        this.feedObserver = null;

        super.onDestroy();
    }

    @Override
    public void onMoreContentNeeded() {
        // Asks the manager for more items for the country of the store selected now.
        LKCountry country = CountryMapper.INSTANCE.toCountry(storesHandler.getSelectedStore());
        CountryFeedManager.instance.loadMoreFeed(country);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Builds the adapter if it does not exist yet, otherwise re-pushes the local items with
        // animation.
        this.updateFeedItems(true, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The fragment listens to connectivity broadcasts only between onStart and onStop.
        if (this.networkReceiver != null) {
            this.networkReceiver.setListener(this);
            getActivity().registerReceiver(this.networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().unregisterReceiver(this.networkReceiver);
    }

    // endregion 

    @Override
    public void setupActionBar() {
        // Returns early if called before onCreateView has found the toolbar.
        if (toolbar == null)
            return;

        ((LKRootActivity) getActivity()).setSupportActionBar(toolbar);

        if (((LKRootActivity) getActivity()).getSupportActionBar() != null) {
            ((LKRootActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((LKRootActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
            ((LKRootActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
            ((LKRootActivity) getActivity()).getSupportActionBar().setDisplayUseLogoEnabled(false);

            // Signed-in users get a logout indicator. Everyone else gets the menu icon and a
            // drawer toggle bound to this toolbar.
            if (userHandler.isLoggedIn()) {
                ((LKRootActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_logout);
            } else {
                ((LKRootActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);

                ((LKRootActivity) getActivity()).setupDrawerToggle(toolbar);
            }
        }

        this.localizeView();
    }

    // region implements LKBaseArticleView.ArticleItemDelegate

    @Override
    public void onArticleViewClicked(int position, @NotNull LKBaseArticleView.LKArticlesViewType feedType, Integer categoryTag) {
        // position indexes the manager's current feed, not the local copy, and the reader opens
        // with ActionSource "feed".
        LKArticlesFeed f = CountryFeedManager.instance.currentFeed;
        if (f == null || f.articlesFeedItems == null)
            return;

        LKArticle article = f.articlesFeedItems.get(position);
        if (article != null && article.getIssue() != null && article.getIssue().getPublication() != null) {
            String.format("%s_%s_%s", article.getPublication().title, article.getIssue().getIssueId(), article.title);
        }

        HashMap<String, Object> data = new HashMap<>();
        data.put("ActionSource", "feed");

        LKArticleFeedReaderActivity.start(getActivity(), position, data);
    }

    // endregion

    @Override
    public void onFeedRefreshRequested() {
        // After a connection error, a refresh request asks the manager to load more for the
        // current store's country.
        if (this.networkErrorOccurred)
            CountryFeedManager.instance.loadMoreFeed(CountryMapper.INSTANCE.toCountry(storesHandler.getSelectedStore()));

        if (feed == null || feed.articlesFeedItems == null) {
        }
    }

    // region implements View.OnClickListener

    @Override
    public void onClick(View v) {
        // Tapping the no-result layout retries the load and shows the spinner again.
        if (v.getId() == noResultLayout.getId()) {
            loadFeed();
        }
    }

    // endregion
}
