/*
 * Gives typed access to the two placeholder views of the or_mini_summary_loading layout, whose
 * root must be a FrameLayout. inflate builds the layout and hands its root to bind. bind looks up
 * both placeholders and fails with the resource name of the first one missing.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class OrMiniSummaryLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View firstPlaceholder;

  @NonNull
  public final View secondPlaceholder;

  private OrMiniSummaryLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull View firstPlaceholder, @NonNull View secondPlaceholder) {
    this.rootView = rootView;
    this.firstPlaceholder = firstPlaceholder;
    this.secondPlaceholder = secondPlaceholder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrMiniSummaryLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached layout: no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrMiniSummaryLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand keeps root pointing at the layout's own top
    // view, which is what bind and its FrameLayout cast expect.
    View root = inflater.inflate(R.layout.or_mini_summary_loading, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrMiniSummaryLoadingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.first_placeholder;
      View firstPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (firstPlaceholder == null) {
        break missingId;
      }

      id = R.id.second_placeholder;
      View secondPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (secondPlaceholder == null) {
        break missingId;
      }

      // Both placeholders are plain Views, so swapping the arguments would still compile. The
      // order must match the constructor: first placeholder, then second.
      return new OrMiniSummaryLoadingBinding((FrameLayout) rootView, firstPlaceholder,
          secondPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
