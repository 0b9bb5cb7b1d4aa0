/*
 * Binds the newsstand_favorites_empty layout, a LinearLayout with an icon, a title, a description
 * and a text view used as a hide control. Callers inflate it, or bind an existing view, and then
 * read the public fields to fill in and wire up these views. bind checks that all four children
 * exist before any instance is made.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class NewsstandFavoritesEmptyBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LKTextViewNew description;
    /**
     * Typed as LKTextViewNew rather than a button, so any click handling has to be attached to
     * this text view.
     */
    public final LKTextViewNew hideButton;
    public final ImageView icon;
    public final LKTextViewNew title;

    private NewsstandFavoritesEmptyBinding(LinearLayout rootView, LKTextViewNew description, LKTextViewNew hideButton, ImageView icon, LKTextViewNew title) {
        this.rootView = rootView;
        this.description = description;
        this.hideButton = hideButton;
        this.icon = icon;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return getRootView();
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }

    /**
     * Checks description, hide, icon and title in that order. i always holds the ID of the lookup
     * in progress, so the message from getResourceName names the first absent child. For example,
     * it names the icon ID when the description and hide views were found but the icon was not. A
     * child found with a different type throws a ClassCastException at its cast.
     */
    public static NewsstandFavoritesEmptyBinding bind(View view) {
        int i = R.id.newsstand_favorites_empty_description;
        LKTextViewNew lKTextViewNew = (LKTextViewNew) ViewBindings.findChildViewById(view, R.id.newsstand_favorites_empty_description);
        if (lKTextViewNew != null) {
            i = R.id.newsstand_favorites_empty_hide;
            LKTextViewNew lKTextViewNew2 = (LKTextViewNew) ViewBindings.findChildViewById(view, R.id.newsstand_favorites_empty_hide);
            if (lKTextViewNew2 != null) {
                i = R.id.newsstand_favorites_empty_icon;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.newsstand_favorites_empty_icon);
                if (imageView != null) {
                    i = R.id.newsstand_favorites_empty_title;
                    LKTextViewNew lKTextViewNew3 = (LKTextViewNew) ViewBindings.findChildViewById(view, R.id.newsstand_favorites_empty_title);
                    if (lKTextViewNew3 != null) {
                        return new NewsstandFavoritesEmptyBinding((LinearLayout) view, lKTextViewNew, lKTextViewNew2, imageView, lKTextViewNew3);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static NewsstandFavoritesEmptyBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root's layout params are not adjusted for a container
        // and the caller must add the view.
        return NewsstandFavoritesEmptyBinding.inflate(layoutInflater, null, false);
    }

    /**
     * With attachToParent true, viewGroup must be non-null because the inflated view is added to it after
     * inflation.
     */
    public static NewsstandFavoritesEmptyBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.newsstand_favorites_empty, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return NewsstandFavoritesEmptyBinding.bind(view);
    }
}
