/*
 * Wraps an inflated single_page layout and exposes its thumbnail, number text and marker as typed
 * fields. The inflate overloads build the layout and delegate to bind, which also works on a view
 * inflated elsewhere and returns a binding only when all three views are found.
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
 * Binding of layout single_page: one page of the flat plan, its thumbnail, the selection marker and the page's number.
 */
public final class ItemSinglePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView pageImage;

  @NonNull
  public final TextView pageText;

  @NonNull
  public final ImageView selected;

  private ItemSinglePageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView pageImage, @NonNull TextView pageText, @NonNull ImageView selected) {
    this.rootView = rootView;
    this.pageImage = pageImage;
    this.pageText = pageText;
    this.selected = selected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSinglePageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_ attributes from the XML are not applied; the three-argument form takes a parent for
    // that.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSinglePageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.single_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSinglePageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order page_image, page_text, selected; a break carries the id last tried
    // to the shared throw below, so only the first missing view is reported.
    missingId: {
      id = R.id.page_image;
      ImageView pageImage = ViewBindings.findChildViewById(rootView, id);
      if (pageImage == null) {
        break missingId;
      }

      id = R.id.page_text;
      TextView pageText = ViewBindings.findChildViewById(rootView, id);
      if (pageText == null) {
        break missingId;
      }

      id = R.id.selected;
      ImageView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, as getRoot's return type requires; any other root
      // fails this cast.
      return new ItemSinglePageBinding((ConstraintLayout) rootView, pageImage, pageText, selected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
