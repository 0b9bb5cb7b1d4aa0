/*
 * Holds typed references to a LinearLayout root and its three children from item_library_menu: an
 * image view, an inner LinearLayout and a text view. Both inflate overloads create the tree and
 * pass its root to bind, which finds each child by ID in order. bind stores them through the
 * private constructor or throws a NullPointerException naming the first ID that is missing.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemLibraryMenuBinding implements ViewBinding {
  /**
   * Both root and itemLibraryMenuSelect are LinearLayouts; root is the view bind received, while
   * itemLibraryMenuSelect is found below it by ID.
   */
  @NonNull
  private final LinearLayout root;

  /**
   * Looked up under item_library_menu_imageview, whose spelling differs from the field name; a
   * rename of either must keep the lookup in bind matching the layout's ID.
   */
  @NonNull
  public final ImageView itemLibraryMenuImageView;

  @NonNull
  public final LinearLayout itemLibraryMenuSelect;

  @NonNull
  public final LKTextViewNew itemLibraryMenuTextView;

  private ItemLibraryMenuBinding(@NonNull LinearLayout root,
      @NonNull ImageView itemLibraryMenuImageView, @NonNull LinearLayout itemLibraryMenuSelect,
      @NonNull LKTextViewNew itemLibraryMenuTextView) {
    this.root = root;
    this.itemLibraryMenuImageView = itemLibraryMenuImageView;
    this.itemLibraryMenuSelect = itemLibraryMenuSelect;
    this.itemLibraryMenuTextView = itemLibraryMenuTextView;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Leaves the root unattached and without parent layout params; callers add it to a container
   * themselves.
   */
  @NonNull
  public static ItemLibraryMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The attach flag given to the inflater is always false so it returns the new root;
   * attachToParent only decides whether addView runs, which needs a non-null parent.
   */
  @NonNull
  public static ItemLibraryMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_library_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLibraryMenuBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Example: if item_library_menu_select is absent, the first lookup succeeds, the second breaks
    // with id set to that ID, and item_library_menu_textview is never searched.
    missingId: {
      id = R.id.item_library_menu_imageview;
      ImageView itemLibraryMenuImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemLibraryMenuImageView == null) {
        break missingId;
      }

      id = R.id.item_library_menu_select;
      LinearLayout itemLibraryMenuSelect = ViewBindings.findChildViewById(rootView, id);
      if (itemLibraryMenuSelect == null) {
        break missingId;
      }

      id = R.id.item_library_menu_textview;
      LKTextViewNew itemLibraryMenuTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemLibraryMenuTextView == null) {
        break missingId;
      }

      // The root cast raises ClassCastException if the bound view is not a LinearLayout.
      return new ItemLibraryMenuBinding((LinearLayout) rootView, itemLibraryMenuImageView,
          itemLibraryMenuSelect, itemLibraryMenuTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
