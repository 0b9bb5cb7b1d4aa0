/*
 * Holds references to the views of the webview_activity layout: a loader container, the loader
 * image and the WebView. The root is a FrameLayout that is not itself one of the bound children.
 * inflate creates the tree detached, adds it to the parent only on request, and hands the root to
 * bind. bind resolves the three children in order and throws an exception naming the first one
 * absent.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class WebviewActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout loaderContainer;

  @NonNull
  public final ImageView loaderImageView;

  @NonNull
  public final WebView webview;

  private WebviewActivityBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout loaderContainer, @NonNull ImageView loaderImageView,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.loaderContainer = loaderContainer;
    this.loaderImageView = loaderImageView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static WebviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return WebviewActivityBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is turned off during inflation so the returned view is the layout root. A null
    // parent combined with attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.webview_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return WebviewActivityBinding.bind(root);
  }

  @NonNull
  public static WebviewActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, and the id variable then holds the ID whose
    // view was missing.
    missingId: {
      // The lookups run in this order. If both the loader container and the WebView are missing,
      // the error names only the loader container.
      ConstraintLayout loaderContainer = ViewBindings.findChildViewById(rootView, id = R.id.loader_container);
      if (loaderContainer == null) {
        break missingId;
      }

      ImageView loaderImageView = ViewBindings.findChildViewById(rootView, id = R.id.loader_image_view);
      if (loaderImageView == null) {
        break missingId;
      }

      WebView webview = ViewBindings.findChildViewById(rootView, id = R.id.webview);
      if (webview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view passed in is not a FrameLayout.
      return new WebviewActivityBinding((FrameLayout) rootView, loaderContainer, loaderImageView,
          webview);
    }
    // Converts the numeric ID into its resource name, so the message identifies the missing view
    // by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
