/*
 * Binds the product_page_fragment layout to typed fields for its issue product list and its back
 * button, with a ConstraintLayout as root. inflate creates the layout and passes the root to bind,
 * which finds both children by id. The binding is built only when both exist; otherwise bind
 * throws with the missing view's resource name. getRoot and a both return the stored root.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProductPageFragmentBinding implements ViewBinding {
  @NonNull
  public final RecyclerView issueProductRecyclerView;

  @NonNull
  public final ImageButton productPageBackButton;

  @NonNull
  private final ConstraintLayout rootView;

  private ProductPageFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView issueProductRecyclerView,
      @NonNull ImageButton productPageBackButton) {
    this.rootView = rootView;
    this.issueProductRecyclerView = issueProductRecyclerView;
    this.productPageBackButton = productPageBackButton;
  }

  /**
   * Same object as getRoot, returned as View.
   */
  public View a() {
    return getRoot();
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Calling with attachToParent true and a null parent fails at addView, so callers that pass
    // true must also give a parent.
    View root = inflater.inflate(R.layout.product_page_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductPageFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.issue_product_recycler_view;
      // A view with this id that is not a RecyclerView fails on the cast with ClassCastException,
      // not with the missing-view exception.
      RecyclerView issueProductRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (issueProductRecyclerView == null) {
        break missingId;
      }

      id = R.id.product_page_back_button;
      ImageButton productPageBackButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (productPageBackButton == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ConstraintLayout.
      return new ProductPageFragmentBinding((ConstraintLayout) rootView, issueProductRecyclerView,
          productPageBackButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If the back button is absent, id holds R.id.product_page_back_button when the block is left,
    // so that name appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
