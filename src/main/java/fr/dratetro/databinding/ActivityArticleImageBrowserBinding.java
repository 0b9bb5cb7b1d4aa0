/*
 * Typed handle on activity_article_image_browser: a RelativeLayout root holding a close ImageView
 * and a ViewPager of images. inflate loads the layout and hands it to bind, which looks up each
 * required view by ID. bind fails fast with a NullPointerException naming the first view that is
 * absent.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import fr.dratetro.R;

public final class ActivityArticleImageBrowserBinding implements ViewBinding {
    public final ImageView closeButton;
    public final ViewPager imageBrowser;
    private final RelativeLayout rootView;

    private ActivityArticleImageBrowserBinding(RelativeLayout rootView, ImageView closeButton, ViewPager imageBrowser) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.imageBrowser = imageBrowser;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ActivityArticleImageBrowserBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityArticleImageBrowserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the parent only supplies layout params; the view is added
        // afterwards when attachToParent is true, and that path needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_article_image_browser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityArticleImageBrowserBinding bind(View rootView) {
        int id = R.id.close;
        ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (closeButton != null) {
            int id2 = R.id.image_browser;
            ViewPager imageBrowser = (ViewPager) ViewBindings.findChildViewById(rootView, id2);
            if (imageBrowser != null) {
                return new ActivityArticleImageBrowserBinding((RelativeLayout) rootView, closeButton, imageBrowser);
            }
            // id tracks the lookup that failed, so a missing pager reports image_browser and a
            // missing close button reports close.
            id = id2;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
