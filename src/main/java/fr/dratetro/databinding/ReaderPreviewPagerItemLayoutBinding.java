/*
 * Binds reader_preview_pager_item_layout, a LinearLayout root also exposed as container, with
 * three required children: a page image, an LKTextViewNew page number and a RelativeLayout
 * selection view. bind checks them in that order, taking the root as container between the first
 * and second lookups. It throws with the resource name of the first child not found.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReaderPreviewPagerItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView previewPageImageView;

  /**
   * Same object as root.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LKTextViewNew previewPageNumber;

  @NonNull
  public final RelativeLayout selectionView;

  private ReaderPreviewPagerItemLayoutBinding(@NonNull LinearLayout root,
      @NonNull ImageView previewPageImageView, @NonNull LinearLayout container,
      @NonNull LKTextViewNew previewPageNumber, @NonNull RelativeLayout selectionView) {
    this.root = root;
    this.previewPageImageView = previewPageImageView;
    this.container = container;
    this.previewPageNumber = previewPageNumber;
    this.selectionView = selectionView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return root;
  }

  @NonNull
  public static ReaderPreviewPagerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReaderPreviewPagerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.reader_preview_pager_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReaderPreviewPagerItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These ids use capitalised resource names, so a failure here reads, for example, as a name
      // ending in id/PreviewPageImageView.
      id = R.id.PreviewPageImageView;
      ImageView previewPageImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (previewPageImageView == null) {
        break missingId;
      }

      // The root cast sits between lookups. A non-LinearLayout root throws ClassCastException only
      // once the image view has been found, and before the number and selection views are checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.PreviewPageNumber;
      LKTextViewNew previewPageNumber = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (previewPageNumber == null) {
        break missingId;
      }

      id = R.id.SelectionView;
      RelativeLayout selectionView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectionView == null) {
        break missingId;
      }

      return new ReaderPreviewPagerItemLayoutBinding((LinearLayout) rootView, previewPageImageView,
          container, previewPageNumber, selectionView);
    }
    // id still holds the last value assigned, which is the one whose lookup failed, because each
    // id is set just before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
