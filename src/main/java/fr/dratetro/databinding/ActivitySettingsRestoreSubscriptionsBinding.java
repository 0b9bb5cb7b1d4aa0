/*
 * Inflates or wraps the activity_settings_restore_subscriptions layout. It exposes the
 * ConstraintLayout root twice, through getRoot() and rootView_, along with the loader_image_view
 * ImageView, the loading_view ConstraintLayout, the restore_button Button and the restore_title
 * TextView. bind checks the four child ids in order and only then builds the holder, so each
 * public field is non-null once an instance exists.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class ActivitySettingsRestoreSubscriptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView loaderImageView;

  @NonNull
  public final ConstraintLayout loadingView;

  @NonNull
  public final ConstraintLayout rootView_;

  @NonNull
  public final Button restoreButton;

  @NonNull
  public final TextView restoreTitle;

  /**
   * rootView and rootView_ receive the same object from bind.
   */
  private ActivitySettingsRestoreSubscriptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView loaderImageView, @NonNull ConstraintLayout loadingView,
      @NonNull ConstraintLayout rootView_, @NonNull Button restoreButton,
      @NonNull TextView restoreTitle) {
    this.rootView = rootView;
    this.loaderImageView = loaderImageView;
    this.loadingView = loadingView;
    this.rootView_ = rootView_;
    this.restoreButton = restoreButton;
    this.restoreTitle = restoreTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsRestoreSubscriptionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsRestoreSubscriptionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is created unattached. When attachToParent is true, parent must be non-null for the
    // addView that follows.
    View root = inflater.inflate(R.layout.activity_settings_restore_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsRestoreSubscriptionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.loader_image_view;
      ImageView loaderImageView = ViewBindings.findChildViewById(rootView, id);
      if (loaderImageView == null) {
        break missingId;
      }

      // If loader_image_view was missing, control has already left the block and this id is never
      // searched.
      id = R.id.loading_view;
      ConstraintLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // This is not a lookup: the root itself is cast to ConstraintLayout and stored as rootView_.
      // This line therefore cannot trigger the missing-view exception.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.restore_button;
      Button restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      // This is the last lookup. A layout with everything but restore_title throws with a message
      // naming restore_title.
      id = R.id.restore_title;
      TextView restoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (restoreTitle == null) {
        break missingId;
      }

      return new ActivitySettingsRestoreSubscriptionsBinding((ConstraintLayout) rootView,
          loaderImageView, loadingView, rootView_, restoreButton, restoreTitle);
    }
    // id still holds the value assigned before the failed lookup, which is what makes the reported
    // name accurate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
