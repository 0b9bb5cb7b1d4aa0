/*
 * Wraps the inflated bottom_sheet_reader_settings layout, whose root must be a ConstraintLayout,
 * and exposes its single reader settings action view as a field. Both inflate overloads end in
 * bind, and a caller can also pass an already inflated view to bind directly. bind resolves the
 * child view and returns a holder whose fields are final.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;
import fr.dratetro.useCases.readerSettingsActionView.LKReaderSettingsActionView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomSheetReaderSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LKReaderSettingsActionView readerSettingsActionView;

  private BottomSheetReaderSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LKReaderSettingsActionView readerSettingsActionView) {
    this.rootView = rootView;
    this.readerSettingsActionView = readerSettingsActionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetReaderSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetReaderSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, while parent can still supply its
    // layout parameters. The view is attached separately below, and only when the caller asks for
    // it.
    View root = inflater.inflate(R.layout.bottom_sheet_reader_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetReaderSettingsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // If this lookup returns null, the break skips the constructor and reaches the throw below,
      // which names the missing id.
      id = R.id.reader_settings_action_view;
      LKReaderSettingsActionView readerSettingsActionView = ViewBindings.findChildViewById(rootView, id);
      if (readerSettingsActionView == null) {
        break missingId;
      }

      return new BottomSheetReaderSettingsBinding((ConstraintLayout) rootView, readerSettingsActionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
