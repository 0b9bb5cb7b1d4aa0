/*
 * Binds a layout with a ConstraintLayout root, a central OrTextView, left and right dividers and a
 * bottom separator. bind resolves the four ids in order and throws a NullPointerException naming
 * the first missing one. With all present, it casts the root and stores the views through the
 * private constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evdarix.onereader.feature.base.view.OrTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.dratetro.R;

public final class OrTextDualDividerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View leftDivider;

  @NonNull
  public final View rightDivider;

  @NonNull
  public final OrTextView textView;

  @NonNull
  public final View bottomSeparator;

  /**
   * leftDivider, rightDivider and bottomSeparator are all plain View, so their argument order must
   * match bind. The compiler accepts any permutation.
   */
  private OrTextDualDividerBinding(@NonNull ConstraintLayout rootView,
      @NonNull OrTextView textView, @NonNull View leftDivider, @NonNull View rightDivider,
      @NonNull View bottomSeparator) {
    this.rootView = rootView;
    this.leftDivider = leftDivider;
    this.rightDivider = rightDivider;
    this.textView = textView;
    this.bottomSeparator = bottomSeparator;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrTextDualDividerBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the first required view that is missing.
    int id;
    missingId: {
      id = R.id.text_view;
      OrTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // left_divider is checked before right_divider, so if both are absent the message names
      // left_divider.
      id = R.id.left_divider;
      View leftDivider = ViewBindings.findChildViewById(rootView, id);
      if (leftDivider == null) {
        break missingId;
      }

      id = R.id.right_divider;
      View rightDivider = ViewBindings.findChildViewById(rootView, id);
      if (rightDivider == null) {
        break missingId;
      }

      id = R.id.bottom_separator;
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      // The root cast happens only after all lookups succeed, so a missing child is reported
      // before a wrong root type.
      return new OrTextDualDividerBinding((ConstraintLayout) rootView, textView, leftDivider,
          rightDivider, bottomSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
