/*
 * Binds the article_mosaic_horizontal layout, whose LKArticleMosaicHorizontalView root holds a
 * single RecyclerView. inflate creates the tree and hands its root to bind. bind either returns
 * the binding with that list set or throws, naming horizontal_listview.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import fr.dratetro.R;
import fr.dratetro.fragments.reader.smart.nativeViews.body.LKArticleMosaicHorizontalView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ArticleMosaicHorizontalBinding implements ViewBinding {
  @NonNull
  private final LKArticleMosaicHorizontalView root;

  @NonNull
  public final RecyclerView horizontalListView;

  private ArticleMosaicHorizontalBinding(@NonNull LKArticleMosaicHorizontalView root,
      @NonNull RecyclerView horizontalListView) {
    this.root = root;
    this.horizontalListView = horizontalListView;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public LKArticleMosaicHorizontalView getRoot() {
    return root;
  }

  @NonNull
  public static ArticleMosaicHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleMosaicHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root. When attaching is requested,
    // addView does it afterwards, so bind never receives the parent.
    View root = inflater.inflate(R.layout.article_mosaic_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleMosaicHorizontalBinding bind(@NonNull View rootView) {
    int id;
    // horizontal_listview is the only required child. If it is absent, the break skips the return
    // and the exception names that id.
    missingId: {
      id = R.id.horizontal_listview;
      RecyclerView horizontalListView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (horizontalListView == null) {
        break missingId;
      }

      // The root is cast to LKArticleMosaicHorizontalView, so a tree with another top view throws
      // ClassCastException.
      return new ArticleMosaicHorizontalBinding((LKArticleMosaicHorizontalView) rootView,
          horizontalListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
