/*
 * Binds a menu item layout whose root is a LinearLayout holding an image and a label. Unlike the
 * bindings that inflate straight into a parent, inflate here creates a separate root, adds it to a
 * parent only if asked, and binds that root, so getRoot returns the item's own LinearLayout.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class BottomViewItemMenuBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the given root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bottomViewItemImage;

  @NonNull
  public final TextView bottomViewItemLabel;

  private BottomViewItemMenuBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bottomViewItemImage, @NonNull TextView bottomViewItemLabel) {
    this.rootView = rootView;
    this.bottomViewItemImage = bottomViewItemImage;
    this.bottomViewItemLabel = bottomViewItemLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The cast of rootView to LinearLayout happens only after both children are found, so a root of
   * another class fails with ClassCastException at the end, not before the lookups.
   */
  @NonNull
  public static BottomViewItemMenuBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.bottom_view_item_image;
      ImageView bottomViewItemImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewItemImage == null) {
        break missingId;
      }

      id = R.id.bottom_view_item_label;
      TextView bottomViewItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewItemLabel == null) {
        break missingId;
      }

      return new BottomViewItemMenuBinding((LinearLayout) rootView, bottomViewItemImage,
          bottomViewItemLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BottomViewItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the returned root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomViewItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so parent only supplies layout parameters. Attaching is
    // done by addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_bottom_view_item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the new root, not the parent, so the binding refers to this item alone even after it
    // is added.
    return bind(root);
  }
}
