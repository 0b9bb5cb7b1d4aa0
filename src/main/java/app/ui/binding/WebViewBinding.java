/*
 * Binds the web_view layout: a ConstraintLayout root with a progress bar, a WebView and a toolbar
 * wrapped in its own OrToolbarBinding. The one-argument inflate creates an unattached root, and
 * the three-argument one may add it to parent. Both then call bind, which checks progress_bar,
 * toolbar and web_view in that order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;

import com.evdarix.onereader.databinding.OrToolbarBinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebViewBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ProgressBar progressBar;

    public final OrToolbarBinding toolbarBinding;

    public final WebView webView;

    private WebViewBinding(ConstraintLayout rootView, ProgressBar progressBar, OrToolbarBinding toolbarBinding, WebView webView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.toolbarBinding = toolbarBinding;
        this.webView = webView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent and no attaching, so the root has no parent.
     */
    public static WebViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A null parent is only valid with attachToParent false, since addView is called on parent
     * otherwise.
     */
    public static WebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View resource = inflater.inflate(R.layout.web_view, parent, false);
        if (attachToParent) {
            parent.addView(resource);
        }
        return bind(resource);
    }

    public static WebViewBinding bind(View view) {
        int i = R.id.progress_bar;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
        if (progressBar != null) {
            i = R.id.toolbar;
            View toolbarView = ViewBindings.findChildViewById(view, i);
            if (toolbarView != null) {
                // Created before web_view is looked up. If web_view is absent, this nested binding
                // is dropped and the throw names web_view.
                OrToolbarBinding toolbarBinding = OrToolbarBinding.bind(toolbarView);
                i = R.id.web_view;
                WebView webView = (WebView) ViewBindings.findChildViewById(view, i);
                if (webView != null) {
                    return new WebViewBinding((ConstraintLayout) view, progressBar, toolbarBinding, webView);
                }
            }
        }
        // i still holds the id of the lookup that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
