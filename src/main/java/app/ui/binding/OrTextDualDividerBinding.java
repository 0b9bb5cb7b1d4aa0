package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evdarix.onereader.feature.base.view.OrTextView;

import m6.a_2;
import m6.b_2;
import app.res.ids.ResourceIds;

/**
 * Typed handle on a label between a left and a right divider, rooted in a ConstraintLayout.
 */
public final class OrTextDualDividerBinding implements a_2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View leftDivider;

  @NonNull
  public final View rightDivider;

  @NonNull
  public final OrTextView textView;

  private OrTextDualDividerBinding(@NonNull ConstraintLayout rootView,
      @NonNull OrTextView textView, @NonNull View leftDivider, @NonNull View rightDivider) {
    this.rootView = rootView;
    this.leftDivider = leftDivider;
    this.rightDivider = rightDivider;
    this.textView = textView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * All three views are required. The label is checked first, then left, then right. The first
   * null lookup picks the id in the exception, and no binding is made.
   */
  @NonNull
  public static OrTextDualDividerBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the first required view that is missing.
    int id;
    missingId: {
      id = ResourceIds.label;
      OrTextView textView = b_2.a(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ResourceIds.leftDivider;
      View leftDivider = b_2.a(rootView, id);
      if (leftDivider == null) {
        break missingId;
      }

      id = ResourceIds.rightDivider;
      View rightDivider = b_2.a(rootView, id);
      if (rightDivider == null) {
        break missingId;
      }

      return new OrTextDualDividerBinding((ConstraintLayout) rootView, textView, leftDivider,
          rightDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
