/*
 * Wraps the or_rubric_item_view layout, whose single top view is a TextView that serves as both
 * the root and the label.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import fr.dratetro.R;

public final class OrRubricItemViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView label;

  private OrRubricItemViewBinding(@NonNull TextView rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrRubricItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrRubricItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that root is the TextView itself. It is added to parent only when
    // asked, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.or_rubric_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrRubricItemViewBinding bind(@NonNull View rootView) {
    // No child lookup happens here, so this null check and the casts below are the only ways bind
    // can fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Root and label are the same view, so text set on label changes the root. The cast throws
    // ClassCastException if the layout's top view is not a TextView.
    return new OrRubricItemViewBinding((TextView) rootView, (TextView) rootView);
  }
}
