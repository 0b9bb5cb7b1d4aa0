/*
 * Binds the item_library_section layout: a ConstraintLayout root with two image views and one text
 * view, each reachable through a public final field. Inflation goes through the inflate overloads
 * into bind. Only bind does lookups, in field order, and it either returns a filled holder or
 * throws a NullPointerException naming the first ID not found.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemLibrarySectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Looked up under library_section_arrow_image_view, which carries a section part the field name
   * lacks, so match this field to the layout by that ID rather than by its name.
   */
  @NonNull
  public final ImageView libraryArrowImageView;

  @NonNull
  public final ImageView librarySectionIconImageView;

  @NonNull
  public final LKTextViewNew librarySectionTitleTextView;

  private ItemLibrarySectionBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView libraryArrowImageView, @NonNull ImageView librarySectionIconImageView,
      @NonNull LKTextViewNew librarySectionTitleTextView) {
    this.root = root;
    this.libraryArrowImageView = libraryArrowImageView;
    this.librarySectionIconImageView = librarySectionIconImageView;
    this.librarySectionTitleTextView = librarySectionTitleTextView;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemLibrarySectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLibrarySectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflater; attachToParent alone decides whether
    // addView runs, so the returned view is always the new root.
    View root = inflater.inflate(R.layout.item_library_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLibrarySectionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Example: if only library_section_title_text_view is missing, the two image lookups succeed,
    // the third breaks, and the message below names that ID.
    missingId: {
      id = R.id.library_section_arrow_image_view;
      ImageView libraryArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (libraryArrowImageView == null) {
        break missingId;
      }

      id = R.id.library_section_icon_image_view;
      ImageView librarySectionIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (librarySectionIconImageView == null) {
        break missingId;
      }

      id = R.id.library_section_title_text_view;
      LKTextViewNew librarySectionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (librarySectionTitleTextView == null) {
        break missingId;
      }

      // The root cast raises ClassCastException if the bound view is not a ConstraintLayout.
      return new ItemLibrarySectionBinding((ConstraintLayout) rootView, libraryArrowImageView,
          librarySectionIconImageView, librarySectionTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any holder exists, so callers get either a fully filled binding or this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
