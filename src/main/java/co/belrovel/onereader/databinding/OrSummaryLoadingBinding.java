/*
 * Binds the or_summary_loading layout: a FrameLayout root holding a ShimmerFrameLayout and five
 * placeholder views. inflate builds the layout and passes its root to bind. bind looks up
 * placeholders one to four, then the shimmer layout, then placeholder five, and throws with the
 * resource name of the first id not found. A returned binding therefore has all six child fields
 * set.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class OrSummaryLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View placeholderFive;

  @NonNull
  public final View placeholderFour;

  @NonNull
  public final View placeholderOne;

  @NonNull
  public final View placeholderThree;

  @NonNull
  public final View placeholderTwo;

  /**
   * The view under loading_shimmer must be a ShimmerFrameLayout, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  /**
   * Placeholders come in alphabetical name order (five, four, one, three, two), not numeric order.
   * All are View, so a mix-up compiles and only shows at runtime.
   */
  private OrSummaryLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull View placeholderFive, @NonNull View placeholderFour,
      @NonNull View placeholderOne, @NonNull View placeholderThree, @NonNull View placeholderTwo,
      @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.placeholderFive = placeholderFive;
    this.placeholderFour = placeholderFour;
    this.placeholderOne = placeholderOne;
    this.placeholderThree = placeholderThree;
    this.placeholderTwo = placeholderTwo;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrSummaryLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrSummaryLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the FrameLayout that bind casts; parent only supplies layout params.
    View root = inflater.inflate(R.layout.or_summary_loading, parent, false);
    // Requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrSummaryLoadingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.loading_placeholder_one;
      View placeholderOne = ViewBindings.findChildViewById(rootView, id);
      if (placeholderOne == null) {
        break missingId;
      }

      id = R.id.loading_placeholder_two;
      View placeholderTwo = ViewBindings.findChildViewById(rootView, id);
      if (placeholderTwo == null) {
        break missingId;
      }

      id = R.id.loading_placeholder_three;
      View placeholderThree = ViewBindings.findChildViewById(rootView, id);
      if (placeholderThree == null) {
        break missingId;
      }

      id = R.id.loading_placeholder_four;
      View placeholderFour = ViewBindings.findChildViewById(rootView, id);
      if (placeholderFour == null) {
        break missingId;
      }

      // The shimmer layout is checked between placeholders four and five. So if both it and
      // placeholder five are absent, only loading_shimmer is reported.
      id = R.id.loading_shimmer;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.loading_placeholder_five;
      View placeholderFive = ViewBindings.findChildViewById(rootView, id);
      if (placeholderFive == null) {
        break missingId;
      }

      // Arguments follow the constructor's alphabetical order, not the lookup order above.
      return new OrSummaryLoadingBinding((FrameLayout) rootView, placeholderFive, placeholderFour,
          placeholderOne, placeholderThree, placeholderTwo, shimmerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
