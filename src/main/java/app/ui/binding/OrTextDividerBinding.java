/*
 * Binds a text-plus-divider layout whose ConstraintLayout root is exposed twice, as getRoot() and
 * as container, alongside a required OrTextView and a divider view. bind checks text_view, casts
 * the root, then checks divider. It throws a NullPointerException with the resource name of
 * whichever id is absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evdarix.onereader.feature.base.view.OrTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.dratetro.R;

public final class OrTextDividerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final OrTextView textView;

  private OrTextDividerBinding(@NonNull ConstraintLayout rootView, @NonNull OrTextView textView,
      @NonNull ConstraintLayout container, @NonNull View divider) {
    this.rootView = rootView;
    this.container = container;
    this.divider = divider;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrTextDividerBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the first required view that is missing.
    int id;
    missingId: {
      id = R.id.text_view;
      OrTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Because this cast sits between the two lookups, a root of the wrong type raises
      // ClassCastException only if text_view was found, and ahead of any missing-divider error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // container is passed for both the root and the container parameters, so both fields point
      // to one object.
      return new OrTextDividerBinding(container, textView, container, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
