/*
 * Binds a FrameLayout-rooted layout holding a RecyclerView, a ConstraintLayout container and a
 * footer view. bind resolves footer_recycler, footer_container and footer_view in that order,
 * throwing a NullPointerException with the first missing id's resource name. When all three exist,
 * it casts the root and stores the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.dratetro.R;

public final class RecyclerFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View footerView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The constructor takes the RecyclerView before the container, matching the lookup order in bind
   * rather than the field order.
   */
  private RecyclerFooterBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout container,
      @NonNull View footerView) {
    this.rootView = rootView;
    this.container = container;
    this.footerView = footerView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerFooterBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the first required view that is missing.
    int id;
    missingId: {
      id = R.id.footer_recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.footer_container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.footer_view;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // The FrameLayout cast is the final step, so missing children are always reported before a
      // wrong root type.
      return new RecyclerFooterBinding((FrameLayout) rootView, recyclerView, container, footerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
