/*
 * Wraps an inflated double_page layout and hands out its four child views as typed, non-null
 * fields, so callers look each one up only once. Both inflate overloads create the layout and pass
 * it to bind, which finds every view or throws. bind also works on a view inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

/**
 * Binding of layout double_page: a spread of the flat plan, its two page thumbnails, the selection marker and the pages' numbers.
 */
public final class ItemDoublePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView leftPageImage;

  @NonNull
  public final TextView pageText;

  @NonNull
  public final ImageView rightPageImage;

  @NonNull
  public final ImageView selected;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument was
   * found.
   */
  private ItemDoublePageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView leftPageImage, @NonNull TextView pageText, @NonNull ImageView rightPageImage, @NonNull ImageView selected) {
    this.rootView = rootView;
    this.leftPageImage = leftPageImage;
    this.pageText = pageText;
    this.rightPageImage = rightPageImage;
    this.selected = selected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDoublePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDoublePageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent; parent only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.double_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDoublePageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id on the first view not
    // found; for a layout lacking right_page_image, the message ends in id/right_page_image.
    missingId: {
      id = R.id.left_page_image;
      ImageView leftPageImage = ViewBindings.findChildViewById(rootView, id);
      if (leftPageImage == null) {
        break missingId;
      }

      id = R.id.page_text;
      TextView pageText = ViewBindings.findChildViewById(rootView, id);
      if (pageText == null) {
        break missingId;
      }

      id = R.id.right_page_image;
      ImageView rightPageImage = ViewBindings.findChildViewById(rootView, id);
      if (rightPageImage == null) {
        break missingId;
      }

      id = R.id.selected;
      ImageView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemDoublePageBinding((ConstraintLayout) rootView, leftPageImage, pageText, rightPageImage, selected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
