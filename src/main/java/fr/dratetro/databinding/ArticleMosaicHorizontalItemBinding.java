/*
 * Wraps the article_mosaic_horizontal_item layout: a LinearLayout root containing one LKImageView.
 * inflate builds the tree and calls bind, which finds the image by id and throws a
 * NullPointerException naming image if it is absent.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.dratetro.R;
import fr.dratetro.views.imageView.LKImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ArticleMosaicHorizontalItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LKImageView image;

  private ArticleMosaicHorizontalItemBinding(@NonNull LinearLayout root,
      @NonNull LKImageView image) {
    this.root = root;
    this.image = image;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ArticleMosaicHorizontalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleMosaicHorizontalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the root layout params from that parent
    // without adding it. attachToParent true adds it through addView.
    View root = inflater.inflate(R.layout.article_mosaic_horizontal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleMosaicHorizontalItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      LKImageView image = (LKImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and the image to LKImageView; a layout that declares
      // other classes throws ClassCastException.
      return new ArticleMosaicHorizontalItemBinding((LinearLayout) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
