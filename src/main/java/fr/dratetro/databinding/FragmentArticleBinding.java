/*
 * Binds fragment_article: a web view and custom scroll view, a placeholder, a shadow image, and an
 * error panel with image, title, description and retry button. inflate produces the root and
 * defers to bind, which resolves nine children in a fixed order. bind throws on the first missing
 * id rather than returning a partial binding, so every field of a returned instance is non-null.
 * The root is a RelativeLayout, exposed through getRoot and getRootView.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKButtonNew;
import fr.dratetro.utils.LKTextViewNew;
import fr.dratetro.views.LKScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentArticleBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final LKTextViewNew errorDesc;

    public final ImageView errorImage;

    public final LinearLayout errorLayout;

    public final RelativeLayout placeHolder;

    public final LKScrollView scroll;

    public final ImageView shadowArticle;

    public final LKButtonNew retryButton;

    public final LKTextViewNew errorTitle;

    public final WebView webView;

    /**
     * Parameter order differs from field declaration order; the single caller, bind, matches this
     * order, so both must change together.
     */
    private FragmentArticleBinding(RelativeLayout rootView, LKTextViewNew errorDesc,
                                   ImageView errorImage, LinearLayout errorLayout, LKButtonNew retryButton, LKTextViewNew errorTitle, RelativeLayout placeHolder, LKScrollView scroll,
                                   ImageView shadowArticle, WebView webView) {
        this.rootView = rootView;
        this.errorDesc = errorDesc;
        this.errorImage = errorImage;
        this.errorLayout = errorLayout;
        this.retryButton = retryButton;
        this.errorTitle = errorTitle;
        this.placeHolder = placeHolder;
        this.scroll = scroll;
        this.shadowArticle = shadowArticle;
        this.webView = webView;
    }

    public static FragmentArticleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentArticleBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
        // With attachToParent true and a null parent, addView throws a NullPointerException after
        // inflation has already happened.
        View root = inflater.inflate(R.layout.fragment_article, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the inflated fragment_article tree; a tree lacking any one of the nine ids
     * makes bind throw rather than leave that field null.
     */
    public static FragmentArticleBinding bind(View rootView) {
        // id holds the view being looked up, so the error can name the missing one.
        int id;
        missingId: {
            id = R.id.article_error_desc;
            LKTextViewNew errorDesc = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
            if (errorDesc == null) {
                break missingId;
            }

            id = R.id.article_error_imageview;
            ImageView errorImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (errorImage == null) {
                break missingId;
            }

            id = R.id.article_error_layout;
            LinearLayout errorLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }

            id = R.id.article_error_retry_button;
            LKButtonNew retryButton = (LKButtonNew) ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            id = R.id.article_error_title;
            LKTextViewNew errorTitle = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
            if (errorTitle == null) {
                break missingId;
            }

            // The cast requires the view with this id to be a RelativeLayout or subclass; another
            // type throws ClassCastException, not the missing-view exception.
            id = R.id.place_holder_article;
            RelativeLayout placeHolder = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (placeHolder == null) {
                break missingId;
            }

            id = R.id.scroll;
            LKScrollView scroll = (LKScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scroll == null) {
                break missingId;
            }

            id = R.id.shadow_article;
            ImageView shadowArticle = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (shadowArticle == null) {
                break missingId;
            }

            // The web view is checked last, so if it alone is absent all eight earlier lookups
            // succeed before the throw names webview.
            id = R.id.webview;
            WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root is cast only after every lookup succeeds, so a wrong root type with all
            // children present throws ClassCastException rather than the missing-view exception.
            return new FragmentArticleBinding((RelativeLayout) rootView, errorDesc, errorImage, errorLayout,
                    retryButton, errorTitle, placeHolder, scroll, shadowArticle, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the same root passed to bind, typed as RelativeLayout.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }

    public View getRootView() {
        return getRoot();
    }
}
