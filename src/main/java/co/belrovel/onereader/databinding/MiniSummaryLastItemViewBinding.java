/*
 * Gives typed access to the title, thumbnail and guideline of the mini_summary_last_item_view
 * layout under a ConstraintLayout root. inflate builds the tree detached, attaches it only when
 * asked, and then defers to bind. bind searches the children in the order title, thumbnail,
 * guideline and stops at the first one absent, reporting its resource name.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class MiniSummaryLastItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView thumbnail;

  /**
   * A ConstraintLayout helper view that is required like the others; bind fails if it is absent.
   */
  @NonNull
  public final Guideline guideline;

  private MiniSummaryLastItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull ImageView thumbnail, @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.thumbnail = thumbnail;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniSummaryLastItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniSummaryLastItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null whenever attachToParent is true, since addView below is called on
    // it.
    View root = inflater.inflate(R.layout.mini_summary_last_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniSummaryLastItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // The guideline is looked up by id like any other child, so removing it from the layout
      // makes bind throw.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      return new MiniSummaryLastItemViewBinding((ConstraintLayout) rootView, titleText, thumbnail,
          guideline);
    }
    // Reached only through a break, so id still holds the failing lookup. For example, it is
    // R.id.guideline when only the guideline is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
