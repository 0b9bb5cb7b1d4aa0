/*
 * Binds the product page layout, a ConstraintLayout root that holds a RecyclerView and a back
 * ImageButton. bind requires both, checks the recycler first, and throws a NullPointerException
 * naming the first missing ID.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentProductPageBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView recyclerView;

  public final ImageButton backButton;

  private FragmentProductPageBinding(ConstraintLayout rootView,
      RecyclerView recyclerView, ImageButton backButton) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.backButton = backButton;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Returns getRoot typed as View.
   */
  public View a() {
    return getRoot();
  }

  public static FragmentProductPageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentProductPageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching follows below and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_product_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout for the cast in the constructor call.
   */
  public static FragmentProductPageBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.issue_product_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only after the recycler view was found; a miss here reports
      // product_page_back_button.
      id = R.id.product_page_back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      return new FragmentProductPageBinding((ConstraintLayout) rootView, recyclerView, backButton);
    }
    // Resolves the ID left in id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
