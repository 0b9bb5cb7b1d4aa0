/*
 * Holds the reader screen's views: a RelativeLayout root with twelve required children. Among them
 * are a FragmentContainerView, an LKArticleBottomNavigationView, an LKViewPager, an LKToastView,
 * two ImageViews, and several RelativeLayout and LinearLayout containers. inflate builds the tree
 * from fragment_smart_reader and passes it to bind, which checks the twelve ids one after another
 * and throws naming the first absent one. Only bind creates instances and it checks every lookup,
 * so each field of a returned holder is non-null.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import co.belrovel.android.reader.bottomnavigation.LKArticleBottomNavigationView;

import fr.dratetro.R;
import fr.dratetro.views.LKToastView;
import fr.dratetro.views.viewPager.LKViewPager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSmartReaderBinding implements ViewBinding {

    /**
     * Typed as RelativeLayout, unlike the ConstraintLayout roots of the other holders, so getRoot
     * returns that type and bind casts to it.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Required like every other field: a layout that leaves out audio_player_container makes bind
     * throw.
     */
    @NonNull
    public final FragmentContainerView audioPlayerContainer;

    @NonNull
    public final LKArticleBottomNavigationView bottomNavigation;

    @NonNull
    public final RelativeLayout emptyLayout;

    @NonNull
    public final RelativeLayout placeHolder;

    @NonNull
    public final RelativeLayout placeHolderArticle;

    @NonNull
    public final LinearLayout placeHolderCouverture;

    @NonNull
    public final LKToastView savedArticleToastView;

    @NonNull
    public final ImageView shadowArticle;

    @NonNull
    public final ImageView shadowCover;

    /**
     * This is a RelativeLayout found under smart_reader_first_page_imageview; the cast would fail
     * if that view were an ImageView.
     */
    @NonNull
    public final RelativeLayout smartReaderFirstPageImageview;

    /**
     * bind casts the found view to LKViewPager, so the layout must declare that class or a
     * subclass for the cast to pass.
     */
    @NonNull
    public final LKViewPager smartReaderPager;

    @NonNull
    public final RelativeLayout smartThumbsViewContainer;

    private FragmentSmartReaderBinding(@NonNull RelativeLayout rootView,
        @NonNull FragmentContainerView audioPlayerContainer,
        @NonNull LKArticleBottomNavigationView bottomNavigation,
        @NonNull RelativeLayout emptyLayout, @NonNull RelativeLayout placeHolder,
        @NonNull RelativeLayout placeHolderArticle,
        @NonNull LinearLayout placeHolderCouverture,
        @NonNull LKToastView savedArticleToastView,
        @NonNull ImageView shadowArticle,
        @NonNull ImageView shadowCover,
        @NonNull RelativeLayout smartReaderFirstPageImageview,
        @NonNull LKViewPager smartReaderPager,
        @NonNull RelativeLayout smartThumbsViewContainer) {
        this.rootView = rootView;
        this.audioPlayerContainer = audioPlayerContainer;
        this.bottomNavigation = bottomNavigation;
        this.emptyLayout = emptyLayout;
        this.placeHolder = placeHolder;
        this.placeHolderArticle = placeHolderArticle;
        this.placeHolderCouverture = placeHolderCouverture;
        this.savedArticleToastView = savedArticleToastView;
        this.shadowArticle = shadowArticle;
        this.shadowCover = shadowCover;
        this.smartReaderFirstPageImageview = smartReaderFirstPageImageview;
        this.smartReaderPager = smartReaderPager;
        this.smartThumbsViewContainer = smartThumbsViewContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSmartReaderBinding inflate(
        @NonNull LayoutInflater inflater) {
        // Without a parent, the root RelativeLayout has no container to resolve its layout_
        // attributes against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSmartReaderBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the new root rather than parent, which
        // bind needs; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_smart_reader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSmartReaderBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // With twelve required ids, the first null wins: if shadow_article and shadow_cover
            // are both missing, the message names shadow_article because it is checked earlier.
            id = R.id.audio_player_container;
            FragmentContainerView audioPlayerContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (audioPlayerContainer == null) {
                break missingId;
            }

            id = R.id.bottom_navigation;
            LKArticleBottomNavigationView bottomNavigation = (LKArticleBottomNavigationView) ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }

            id = R.id.empty_layout;
            RelativeLayout emptyLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.place_holder;
            RelativeLayout placeHolder = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (placeHolder == null) {
                break missingId;
            }

            id = R.id.place_holder_article;
            RelativeLayout placeHolderArticle = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (placeHolderArticle == null) {
                break missingId;
            }

            id = R.id.place_holder_couverture;
            LinearLayout placeHolderCouverture = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (placeHolderCouverture == null) {
                break missingId;
            }

            id = R.id.saved_article_toast_view;
            LKToastView savedArticleToastView = (LKToastView) ViewBindings.findChildViewById(rootView, id);
            if (savedArticleToastView == null) {
                break missingId;
            }

            id = R.id.shadow_article;
            ImageView shadowArticle = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (shadowArticle == null) {
                break missingId;
            }

            id = R.id.shadow_cover;
            ImageView shadowCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (shadowCover == null) {
                break missingId;
            }

            id = R.id.smart_reader_first_page_imageview;
            RelativeLayout smartReaderFirstPageImageview = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (smartReaderFirstPageImageview == null) {
                break missingId;
            }

            id = R.id.smart_reader_pager;
            LKViewPager smartReaderPager = (LKViewPager) ViewBindings.findChildViewById(rootView, id);
            if (smartReaderPager == null) {
                break missingId;
            }

            id = R.id.smart_thumbs_view_container;
            RelativeLayout smartThumbsViewContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (smartThumbsViewContainer == null) {
                break missingId;
            }

            // The root cast throws ClassCastException when the given view is not a RelativeLayout,
            // even after every child was found.
            return new FragmentSmartReaderBinding((RelativeLayout) rootView, audioPlayerContainer,
                bottomNavigation, emptyLayout, placeHolder, placeHolderArticle,
                placeHolderCouverture, savedArticleToastView, shadowArticle, shadowCover,
                smartReaderFirstPageImageview, smartReaderPager, smartThumbsViewContainer);
        }
        // id still holds the failing lookup's resource id, which getResourceName expands to
        // package:type/entry for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
