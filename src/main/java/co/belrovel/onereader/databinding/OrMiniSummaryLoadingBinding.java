package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import h1.a_2;
import h1.b_2;

import resources.BlockMapper;
import resources.LayoutResources;

/**
 * Binding for or_mini_summary_loading, whose root must be a FrameLayout.
 */
public final class OrMiniSummaryLoadingBinding implements a_2 {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View firstPlaceholder;

  @NonNull
  public final View secondPlaceholder;

  /**
   * Both placeholders are plain Views, so swapping them in the call from bind would compile
   * unnoticed.
   */
  private OrMiniSummaryLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull View firstPlaceholder, @NonNull View secondPlaceholder) {
    this.rootView = rootView;
    this.firstPlaceholder = firstPlaceholder;
    this.secondPlaceholder = secondPlaceholder;
  }

  @NonNull
  public static OrMiniSummaryLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrMiniSummaryLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params even when not attaching. With attachToParent true, a null
    // parent makes addView throw.
    View root = inflater.inflate(LayoutResources.or_mini_summary_loading, parent, false);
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
      id = BlockMapper.first_placeholder;
      View firstPlaceholder = b_2.a(rootView, id);
      if (firstPlaceholder == null) {
        break missingId;
      }

      id = BlockMapper.second_placeholder;
      View secondPlaceholder = b_2.a(rootView, id);
      if (secondPlaceholder == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new OrMiniSummaryLoadingBinding((FrameLayout) rootView, firstPlaceholder,
          secondPlaceholder);
    }
    // Reports only the first missing placeholder; first_placeholder is checked before
    // second_placeholder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
