package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import m6.a_2;
import m6.b_2;
import app.res.ids.ResourceIds;

/**
 * Typed handle on a RecyclerView with a footer container and footer view, under a FrameLayout
 * root.
 */
public final class RecyclerFooterBinding implements a_2 {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View footerView;

  @NonNull
  public final RecyclerView recyclerView;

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

  /**
   * Lookup order is recycler, container, footer view, which fixes the id reported when several are
   * absent. The root must be a FrameLayout for the final cast to succeed.
   */
  @NonNull
  public static RecyclerFooterBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the first required view that is missing.
    int id;
    missingId: {
      id = ResourceIds.footerRecycler;
      RecyclerView recyclerView = b_2.a(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.footerContainer;
      ConstraintLayout container = b_2.a(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.footerView;
      View footerView = b_2.a(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      return new RecyclerFooterBinding((FrameLayout) rootView, recyclerView, container, footerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
