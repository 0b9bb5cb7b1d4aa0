/*
 * Binds the or_rubric_loading layout, whose top view must be a ShimmerFrameLayout holding one
 * placeholder child. inflate builds the view, and bind checks the rubric_placeholder id before
 * casting the root. If that id is absent, bind throws with its resource name.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class OrRubricLoadingBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final View placeholder;

  private OrRubricLoadingBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull View placeholder) {
    this.rootView = rootView;
    this.placeholder = placeholder;
  }

  @NonNull
  public ShimmerFrameLayout a() {
    return rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrRubricLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrRubricLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached so that root is the shimmer view, not parent. Attaching happens on the next
    // line if requested, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.or_rubric_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrRubricLoadingBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the error path after it can name the id that
    // failed.
    int id;
    missingId: {
      id = R.id.rubric_placeholder;
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      // The ShimmerFrameLayout cast runs only after the placeholder is found, so a missing child
      // is reported before any wrong root type.
      return new OrRubricLoadingBinding((ShimmerFrameLayout) rootView, placeholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
