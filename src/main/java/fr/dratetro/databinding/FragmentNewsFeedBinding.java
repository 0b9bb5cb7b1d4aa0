/*
 * Binds the news feed fragment layout, rooted in a CoordinatorLayout. It exposes an app bar, a
 * collapsing toolbar, a toolbar with a settings button, a pull-to-refresh container, the feed
 * recycler view and a progress bar. It also exposes an empty-result block with an image and text,
 * and a fragment container view. inflate produces the view tree and passes it to bind, which
 * resolves eleven required children one after another and constructs the binding only if all are
 * found. The first missing child ends the search and is reported by its resource name in a
 * NullPointerException.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class FragmentNewsFeedBinding implements ViewBinding {
    /**
     * CoordinatorLayout root: the view bind receives, kept private and exposed through getRoot and
     * getRootLayout.
     */
    private final CoordinatorLayout rootLayout;
    public final AppBarLayout appBar;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final RelativeLayout noResultLayout;
    public final ProgressBar progressBar;
    public final RecyclerView newsFeedRecyclerView;
    public final Toolbar toolbar;
    public final ImageButton settingsButton;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final ImageView noResultSmiley;
    public final LKTextView noResultText;
    /**
     * Typed as a FragmentContainerView, so this field is a host for a fragment rather than a plain
     * view; the binding itself puts no fragment into it.
     */
    public final FragmentContainerView offlineViewOverlay;

    private FragmentNewsFeedBinding(CoordinatorLayout rootLayout, AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar, RelativeLayout noResultLayout, ProgressBar progressBar, RecyclerView newsFeedRecyclerView, Toolbar toolbar, ImageButton settingsButton, SwipeRefreshLayout swipeRefreshLayout, ImageView noResultSmiley, LKTextView noResultText, FragmentContainerView offlineViewOverlay) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.noResultLayout = noResultLayout;
        this.progressBar = progressBar;
        this.newsFeedRecyclerView = newsFeedRecyclerView;
        this.toolbar = toolbar;
        this.settingsButton = settingsButton;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.noResultSmiley = noResultSmiley;
        this.noResultText = noResultText;
        this.offlineViewOverlay = offlineViewOverlay;
    }

    public static FragmentNewsFeedBinding bind(View view) {
        // Eleven lookups are nested in order: app bar, collapsing toolbar, no-result layout,
        // progress bar, recycler view, toolbar, settings button, swipe layout, smiley image,
        // no-result text, overlay. Before each, viewId is set to the id about to be searched,
        // which lets the error name the right view.
        int viewId = R.id.appbarlayout;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.appbarlayout);
        if (appBar != null) {
            viewId = R.id.news_feed_collapsing_toolbar_layout;
            CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(view, R.id.news_feed_collapsing_toolbar_layout);
            if (collapsingToolbar != null) {
                viewId = R.id.news_feed_no_result_relativelayout;
                RelativeLayout noResultLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.news_feed_no_result_relativelayout);
                if (noResultLayout != null) {
                    viewId = R.id.news_feed_progressbar;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.news_feed_progressbar);
                    if (progressBar != null) {
                        viewId = R.id.news_feed_recycleview;
                        RecyclerView newsFeedRecyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.news_feed_recycleview);
                        if (newsFeedRecyclerView != null) {
                            viewId = R.id.news_feed_toolbar;
                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.news_feed_toolbar);
                            if (toolbar != null) {
                                viewId = R.id.newsfeed_settings;
                                ImageButton settingsButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.newsfeed_settings);
                                if (settingsButton != null) {
                                    viewId = R.id.newsfeed_swipe_to_refresh_layout;
                                    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, R.id.newsfeed_swipe_to_refresh_layout);
                                    if (swipeRefreshLayout != null) {
                                        viewId = R.id.no_result_smiley_image;
                                        ImageView noResultSmiley = (ImageView) ViewBindings.findChildViewById(view, R.id.no_result_smiley_image);
                                        if (noResultSmiley != null) {
                                            viewId = R.id.no_result_textview;
                                            // Cast to LKTextView; a view of another class under
                                            // this id makes bind throw ClassCastException instead
                                            // of the missing-view error.
                                            LKTextView noResultText = (LKTextView) ViewBindings.findChildViewById(view, R.id.no_result_textview);
                                            if (noResultText != null) {
                                                viewId = R.id.offline_view_overlay;
                                                FragmentContainerView offlineViewOverlay = (FragmentContainerView) ViewBindings.findChildViewById(view, R.id.offline_view_overlay);
                                                if (offlineViewOverlay != null) {
                                                    // Reached only with all eleven children non-null;
                                                    // the root is cast to CoordinatorLayout at this
                                                    // point, so a differently typed root fails here,
                                                    // after every lookup.
                                                    return new FragmentNewsFeedBinding((CoordinatorLayout) view, appBar, collapsingToolbar, noResultLayout, progressBar, newsFeedRecyclerView, toolbar, settingsButton, swipeRefreshLayout, noResultSmiley, noResultText, offlineViewOverlay);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: a layout lacking the toolbar leaves viewId at R.id.news_feed_toolbar after five
        // successful lookups, so the message reads "Missing required view with ID: " followed by
        // that id's full resource name.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and nothing is
     * attached.
     */
    public static FragmentNewsFeedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Returns the same CoordinatorLayout as getRootLayout, widened to View for the ViewBinding
     * contract.
     */
    public View getRoot() {
        return getRootLayout();
    }

    public CoordinatorLayout getRootLayout() {
        return rootLayout;
    }

    public static FragmentNewsFeedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params for the
        // root from parent; the caller's flag then decides whether addView runs.
        View view = inflater.inflate(R.layout.fragment_news_feed, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
