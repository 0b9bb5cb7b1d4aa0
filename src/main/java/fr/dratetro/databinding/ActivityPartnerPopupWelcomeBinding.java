/*
 * Inflates or wraps the activity_partner_popup_welcome layout. It exposes a Button, three
 * TextViews (description, subtitle, title), an LKImageView with id logo, and the RelativeLayout
 * root, reachable through both getRoot() and the rootView_ field. The inflate overloads only
 * create the tree, and bind does the checking: it searches five ids in order and stops at the
 * first one that is missing.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;
import fr.dratetro.views.imageView.LKImageView;

public final class ActivityPartnerPopupWelcomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView description;

  @NonNull
  public final RelativeLayout rootView_;

  @NonNull
  public final LKImageView logo;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ActivityPartnerPopupWelcomeBinding(@NonNull RelativeLayout rootView,
      @NonNull Button button, @NonNull TextView description, @NonNull RelativeLayout rootView_,
      @NonNull LKImageView logo, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.description = description;
    this.rootView_ = rootView_;
    this.logo = logo;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPartnerPopupWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPartnerPopupWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached and added to parent only when attachToParent is true, which
    // then requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_partner_popup_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPartnerPopupWelcomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The root needs no lookup, so it is cast instead of searched for. Its place between
      // description and logo does not change which id a failure reports.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.logo;
      // findChildViewById is generic, so the result is typed as LKImageView here. A view with this
      // id but a different class would throw ClassCastException instead of producing null.
      LKImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityPartnerPopupWelcomeBinding((RelativeLayout) rootView, button, description,
          rootView_, logo, subtitle, title);
    }
    // The message is built from the id of the failed lookup. For example, when button and
    // description exist but logo does not, it shows the resource name ending in id/logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
