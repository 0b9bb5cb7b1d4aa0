/*
 * Wraps a layout whose only view is its root, which must be an OrWebView; getRoot() and webView
 * return that same object.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.evdarix.onereader.feature.base.view.OrWebView;

import androidx.viewbinding.ViewBinding;

public final class OrWebViewBinding implements ViewBinding {
  @NonNull
  private final OrWebView rootView;

  @NonNull
  public final OrWebView webView;

  private OrWebViewBinding(@NonNull OrWebView rootView, @NonNull OrWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @NonNull
  public OrWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrWebViewBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check is what stops a null root from being
    // stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    OrWebView webView = (OrWebView) rootView;

    return new OrWebViewBinding((OrWebView) rootView, webView);
  }

}
