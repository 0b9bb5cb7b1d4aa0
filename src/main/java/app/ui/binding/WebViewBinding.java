package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ids.LayoutIds;
import app.res.ids.ResourceIds;

import com.evdarix.onereader.databinding.OrToolbarBinding;

import m6.a_2;
import m6.b_2;

/**
 * Handles to the web view screen: progress bar, nested toolbar binding and WebView, under a
 * ConstraintLayout root.
 */
public final class WebViewBinding implements a_2 {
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

    public static WebViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflated unattached and then added by hand, so attachToParent true needs a non-null parent.
     */
    public static WebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View resource = inflater.inflate(LayoutIds.webView, parent, false);
        if (attachToParent) {
            parent.addView(resource);
        }
        return bind(resource);
    }

    /**
     * Lookup order is progress bar, toolbar, then web view. i always names the ID whose lookup
     * failed.
     */
    public static WebViewBinding bind(View view) {
        int i = ResourceIds.progressBar;
        ProgressBar progressBar = (ProgressBar) b_2.a(view, i);
        if (progressBar != null) {
            i = ResourceIds.toolbar;
            View toolbarView = b_2.a(view, i);
            if (toolbarView != null) {
                // The toolbar binding is built before the web view lookup, so it runs even when
                // the web view turns out to be missing.
                OrToolbarBinding toolbarBinding = OrToolbarBinding.bind(toolbarView);
                i = ResourceIds.webView;
                WebView webView = (WebView) b_2.a(view, i);
                if (webView != null) {
                    return new WebViewBinding((ConstraintLayout) view, progressBar, toolbarBinding, webView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
