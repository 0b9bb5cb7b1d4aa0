/*
 * Bottom navigation bar that reacts to articles feed notifications and decorates the Feed entry
 * with overlay views. Each constructor registers an LKArticlesFeedManagerObserver for this view
 * and attaches a "new" label, which onHasNewFeed then makes visible. A second overlay, the
 * new-content badge, is created only when updateFeedMenuItem switches the feed to
 * CNFeedType.NewsFeed. Both overlays are inflated into the item view at the Feed position of the
 * first child menu view. Menu visibility changes rebuild the label so that it is re-attached
 * there.
 */
package fr.dratetro.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import fr.dratetro.R;
import fr.dratetro.adapter.menu.LKRootMenuEntry;
import fr.dratetro.businessLayer.LKNetworkError;
import fr.dratetro.manager.LKArticlesFeedManager.LKArticlesFeedManagerObserver;
import fr.dratetro.model.CNFeedType;
import fr.dratetro.utils.AppUtils;

import listeners.ArticlesFeedListener;

public class LKBottomNavigationView extends BottomNavigationView implements ArticlesFeedListener {

    protected View newLabelView;
    protected View newContentBadgeView;
    private LKArticlesFeedManagerObserver articlesFeedObserver;
    /**
     * Starts as NONE, which selects the non-news feed title in updateMenuTitles until
     * updateFeedMenuItem changes it.
     */
    private CNFeedType feedType = CNFeedType.NONE;

    public LKBottomNavigationView(Context context) {
        super(context);

        setupObserver();
    }

    public LKBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupObserver();
    }

    public LKBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setupObserver();
    }

    private View createBadgeView(int layoutId) {
        // Assumes the first child is the menu view, and uses the Feed entry's ordinal in
        // LKRootMenuEntry as its position among the item views.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) this.getChildAt(0);
        BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(LKRootMenuEntry.Feed.ordinal());
        // Inflating with the menu view as root but without attaching gives the view layout params
        // without adding it there; it is added to the item view instead.
        View layout = LayoutInflater.from(getContext()).inflate(layoutId, menuView, false);
        // When no item view exists at that position, the inflated view is still returned but never
        // attached, so later visibility changes on it have no visible effect.
        if (itemView != null) {
            itemView.addView(layout);
        }
        return layout;
    }

    @SuppressLint("RestrictedApi")
    private void setupObserver() {
        // The observer holds this view weakly, so registration alone does not keep the view
        // reachable; it stays registered until finalize runs.
        articlesFeedObserver = new LKArticlesFeedManagerObserver(this);
        articlesFeedObserver.register();

        // Show new feed label
        addNewLabel();
    }

    private void removeNewLabel() {
        if(newLabelView != null && newLabelView.getParent() != null) {
            ((ViewGroup) newLabelView.getParent()).removeView(newLabelView);
        }

        // The fresh label takes its visibility from the inflated layout, so an earlier
        // setNewLabelVisibility call is not carried over.
        addNewLabel();
    }

    private void addNewContentBadge() {
        // Each call detaches any earlier badge view and attaches a freshly inflated one.
        if (newContentBadgeView != null && newContentBadgeView.getParent() != null) {
            ((ViewGroup) newContentBadgeView.getParent()).removeView(newContentBadgeView);
        }
        newContentBadgeView = createBadgeView(R.layout.new_content_badge);
        FrameLayout.LayoutParams iconLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        iconLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // Top-centre gravity plus a left margin shifts the badge right of the item's centre; the
        // int cast drops any fractional pixel.
        iconLayoutParams.leftMargin = (int) AppUtils.dpToPx(10.0F, getContext());
        iconLayoutParams.topMargin = (int) AppUtils.dpToPx(9.0F, getContext());
        newContentBadgeView.setLayoutParams(iconLayoutParams);
    }

    private void addNewLabel() {
        newLabelView = createBadgeView(R.layout.new_badge_layout);
        // Unlike the badge, the label fills the item's height, and it uses an 8 dp rather than a 9
        // dp top offset.
        FrameLayout.LayoutParams iconLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        iconLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        iconLayoutParams.leftMargin = (int) AppUtils.dpToPx(10.0F, getContext());
        iconLayoutParams.topMargin = (int) AppUtils.dpToPx(8.0F, getContext());
        newLabelView.setLayoutParams(iconLayoutParams);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        if (articlesFeedObserver != null) {
            articlesFeedObserver.unregister();
        }

        articlesFeedObserver = null;
    }

    /**
     * Returns the item view shown at the given menu position.
     */
    public View getMenuItemView(Integer menuItemIndex) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) this.getChildAt(0);
        return (BottomNavigationItemView) menuView.getChildAt(menuItemIndex);
    }
    public void setLibraryActionMenuVisibility(boolean visible) {
        // Requires action_library to be in the menu, because findItem's result is used without a
        // null check; the label is then rebuilt at the Feed position.
        getMenu().findItem(R.id.action_library).setVisible(visible);
        removeNewLabel();
    }
    public void setNewContentBadgeVisibility(boolean visible) {
        if (newContentBadgeView != null) {
            // INVISIBLE keeps the badge's space in layout. Before any NewsFeed update there is no
            // badge, and this call does nothing.
            newContentBadgeView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
    public void setNewLabelVisibility(boolean visible) {
        if (newLabelView != null) {
            newLabelView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setOfferActionMenuVisibility(boolean visible) {
        getMenu().findItem(R.id.action_offer).setVisible(visible);
        removeNewLabel();
    }

    public void updateMenuTitles() {
        if(getMenu().findItem(R.id.action_home) != null) {
            getMenu().findItem(R.id.action_home).setTitle(getContext().getString(R.string.menu_newsstand_item_textview));
        }
        if(getMenu().findItem(R.id.action_feed) != null) {
            // Only NewsFeed gets the digital media title; NONE and every other type get the
            // countries title.
            String title = feedType == CNFeedType.NewsFeed ? getContext().getString(R.string.digital_media_menu_button) : getContext().getString(R.string.menu_feed_countries_item_textview);
            getMenu().findItem(R.id.action_feed).setTitle(title);
        }
        if(getMenu().findItem(R.id.action_search) != null) {
            getMenu().findItem(R.id.action_search).setTitle(getContext().getString(R.string.menu_search_item_textview));
        }
        if(getMenu().findItem(R.id.action_library) != null) {
            getMenu().findItem(R.id.action_library).setTitle(getContext().getString(R.string.menu_myspace_item_textview));
        }
        if(getMenu().findItem(R.id.action_offer) != null) {
            getMenu().findItem(R.id.action_offer).setTitle(getContext().getString(R.string.menu_action_subscribe_unlimited));
        }
    }
    
    public void updateFeedMenuItem(boolean isVisible, CNFeedType feedType) {
        if(getMenu().findItem(R.id.action_feed) != null) {
            getMenu().findItem(R.id.action_feed).setVisible(isVisible);
            // feedType is stored only when the feed item exists, and it is stored before
            // updateMenuTitles so that the feed title follows it.
            this.feedType = feedType;
            if(feedType == CNFeedType.NewsFeed) {
                getMenu().findItem(R.id.action_feed).setIcon(R.drawable.menu_item_news_feed_selector);
                // Each NewsFeed call replaces the badge with a new view; switching to another type
                // leaves any badge already attached in place.
                addNewContentBadge();
            } else {
                getMenu().findItem(R.id.action_feed).setIcon(R.drawable.menu_item_feed_selector);
            }

            updateMenuTitles();
        }
    }

    //region Feed listener
    @Override
    public void onPopInCancel() { }

    @Override
    public void onPopInShowFeed() { }

    @Override
    public void onLoadSuccess() { }

    @Override
    public void onUpdateSuccess() { }

    @Override
    public void onUpdateSuccessWithoutChange() { }

    @Override
    public void onUpdateFailed(LKNetworkError error) { }

    @Override
    public void onLoadFailed(LKNetworkError error) { }

    @Override
    public void onHasNewFeed() {
        // This is the only feed event the view reacts to, since the other callbacks do nothing.
        // The label stays shown until it is hidden or rebuilt.
        setNewLabelVisibility(true);
    }
    //endregion
}
