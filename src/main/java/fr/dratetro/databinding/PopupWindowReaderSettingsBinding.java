/*
 * Binds popup_window_reader_settings, a ConstraintLayout root with a single required
 * LKReaderSettingsActionView. Both inflate overloads create the tree and delegate to bind, which
 * can also be called on a tree inflated elsewhere. A missing child makes bind throw
 * NullPointerException naming the resource id, so no binding with a null field is created.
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

public final class PopupWindowReaderSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Non-null after construction, because bind checks it before calling the constructor.
   */
  @NonNull
  public final LKReaderSettingsActionView readerSettingsActionView;

  private PopupWindowReaderSettingsBinding(@NonNull ConstraintLayout root,
      @NonNull LKReaderSettingsActionView readerSettingsActionView) {
    this.root = root;
    this.readerSettingsActionView = readerSettingsActionView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return root;
  }

  @NonNull
  public static PopupWindowReaderSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowReaderSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater give the root LayoutParams suited to that
    // parent.
    View root = inflater.inflate(R.layout.popup_window_reader_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowReaderSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.reader_settings_action_view;
      // Searched only below the root; a null result breaks out to the error path.
      LKReaderSettingsActionView readerSettingsActionView =
          (LKReaderSettingsActionView) ViewBindings.findChildViewById(rootView, id);
      if (readerSettingsActionView == null) {
        break missingId;
      }

      return new PopupWindowReaderSettingsBinding((ConstraintLayout) rootView,
          readerSettingsActionView);
    }
    // Converted to package:type/entry form, so the exception message names the id instead of
    // showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
