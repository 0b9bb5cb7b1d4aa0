/*
 * Binds the offer bottom sheet layout and exposes the inner FrameLayout that holds the offer page.
 * inflate builds the layout and calls bind. bind requires a child with id page_offer_container and
 * throws NullPointerException naming it if absent.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class BottomSheetFragmentOfferBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A child found by id, separate from the root even though both are FrameLayouts.
   */
  @NonNull
  public final FrameLayout pageOfferContainer;

  private BottomSheetFragmentOfferBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout pageOfferContainer) {
    this.rootView = rootView;
    this.pageOfferContainer = pageOfferContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetFragmentOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFragmentOfferBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout's own root is returned. It is attached by hand only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_fragment_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFragmentOfferBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    // There is a single lookup, so any exception from this block names page_offer_container.
    missingId: {
      id = R.id.page_offer_container;
      FrameLayout pageOfferContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageOfferContainer == null) {
        break missingId;
      }

      // The root must also be a FrameLayout; otherwise this cast throws ClassCastException.
      return new BottomSheetFragmentOfferBinding((FrameLayout) rootView, pageOfferContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
