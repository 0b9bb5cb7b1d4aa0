/*
 * Binds the activity_settings_account layout: inflate builds the view tree, and bind finds its
 * only required child, a FragmentContainerView, and pairs it with the ConstraintLayout root. bind
 * either returns a complete holder or throws, so accountContent is never null on a returned
 * instance.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import fr.dratetro.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ActivitySettingsAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView accountContent;

  private ActivitySettingsAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView accountContent) {
    this.rootView = rootView;
    this.accountContent = accountContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here; the addView below does any attaching.
    View root = inflater.inflate(R.layout.activity_settings_account, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsAccountBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out with its ID for the error message.
    missingId: {
      id = R.id.settings_account_content;
      // Any view class other than FragmentContainerView under this ID fails the cast instead of
      // reaching the null check.
      FragmentContainerView accountContent =
          (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (accountContent == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ActivitySettingsAccountBinding((ConstraintLayout) rootView, accountContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
