/*
 * Typed handle on activity_article_reader, whose ConstraintLayout root holds an audio player
 * fragment container, a bottom navigation bar, the main fragment container, a saved-article toast,
 * a thumbnail image and a top bar. bind checks the six looked-up views in a fixed order and stops
 * at the first one missing. The root is exposed both through getRoot() and as rootLayout. A view
 * whose class differs from the layout's throws ClassCastException at its cast, instead of
 * producing the missing-view error.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import co.belrovel.android.reader.ArticleReaderTopBar;
import co.belrovel.android.reader.bottomnavigation.LKArticleBottomNavigationView;

import fr.dratetro.R;
import fr.dratetro.views.LKToastView;
import fr.dratetro.views.imageView.LKImageView;

public final class ActivityArticleReaderBinding implements ViewBinding {
    public final FragmentContainerView audioPlayerContainer;
    public final LKArticleBottomNavigationView bottomNavigation;
    public final FrameLayout fragmentContainer;
    /**
     * The same object as rootView, exposed publicly under this name.
     */
    public final ConstraintLayout rootLayout;
    private final ConstraintLayout rootView;
    public final LKToastView savedArticleToastView;
    public final LKImageView thumbImageView;
    public final ArticleReaderTopBar topBar;

    private ActivityArticleReaderBinding(ConstraintLayout rootView, FragmentContainerView audioPlayerContainer, LKArticleBottomNavigationView bottomNavigation, ConstraintLayout rootLayout, FrameLayout fragmentContainer, LKToastView savedArticleToastView, LKImageView thumbImageView, ArticleReaderTopBar topBar) {
        this.rootView = rootView;
        this.audioPlayerContainer = audioPlayerContainer;
        this.bottomNavigation = bottomNavigation;
        this.rootLayout = rootLayout;
        this.fragmentContainer = fragmentContainer;
        this.savedArticleToastView = savedArticleToastView;
        this.thumbImageView = thumbImageView;
        this.topBar = topBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityArticleReaderBinding inflate(LayoutInflater inflater) {
        // Without a parent the root comes back unattached, and the caller must place it, for
        // example with setContentView.
        return inflate(inflater, null, false);
    }

    public static ActivityArticleReaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView below attaches the view at most once; if
        // attachToParent is true and the parent is null, addView throws.
        View root = inflater.inflate(R.layout.activity_article_reader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityArticleReaderBinding bind(View rootView) {
        // id is reassigned before each lookup, so when the chain exits early it still holds the ID
        // that returned null; a missing fragment_container, for example, is reported by that name.
        int id = R.id.audio_player_container;
        FragmentContainerView audioPlayerContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
        if (audioPlayerContainer != null) {
            id = R.id.bottom_navigation;
            LKArticleBottomNavigationView bottomNavigation = (LKArticleBottomNavigationView) ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation != null) {
                // rootLayout is not looked up, because it is the root itself, so it needs no null
                // check; a root that is not a ConstraintLayout throws here.
                ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                id = R.id.fragment_container;
                FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (fragmentContainer != null) {
                    id = R.id.saved_article_toast_view;
                    LKToastView savedArticleToastView = (LKToastView) ViewBindings.findChildViewById(rootView, id);
                    if (savedArticleToastView != null) {
                        id = R.id.thumb_image_view;
                        LKImageView thumbImageView = (LKImageView) ViewBindings.findChildViewById(rootView, id);
                        if (thumbImageView != null) {
                            id = R.id.topBar;
                            ArticleReaderTopBar topBar = (ArticleReaderTopBar) ViewBindings.findChildViewById(rootView, id);
                            if (topBar != null) {
                                return new ActivityArticleReaderBinding((ConstraintLayout) rootView, audioPlayerContainer, bottomNavigation, rootLayout, fragmentContainer, savedArticleToastView, thumbImageView, topBar);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; the message uses the resource name of that ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
