/*
 * Binds the activity_settings_default_reader layout to a typed holder. inflate builds the view
 * tree and hands its root to bind, which looks up the one RecyclerView by ID and stores it next to
 * the root. Callers may also call bind directly on a tree inflated elsewhere. bind throws a
 * NullPointerException when the RecyclerView is absent and a ClassCastException when the root is
 * not a ConstraintLayout.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class ActivitySettingsDefaultReaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView settingsDefaultReaderRecyclerview;

  /**
   * Private, so every instance comes from bind, which has already checked that both views are
   * non-null.
   */
  private ActivitySettingsDefaultReaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView settingsDefaultReaderRecyclerview) {
    this.rootView = rootView;
    this.settingsDefaultReaderRecyclerview = settingsDefaultReaderRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsDefaultReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsDefaultReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are resolved against it; attaching
    // happens separately below. When attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_settings_default_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsDefaultReaderBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.settings_default_reader_recyclerview;
      RecyclerView settingsDefaultReaderRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (settingsDefaultReaderRecyclerview == null) {
        break missingId;
      }

      return new ActivitySettingsDefaultReaderBinding((ConstraintLayout) rootView,
          settingsDefaultReaderRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
