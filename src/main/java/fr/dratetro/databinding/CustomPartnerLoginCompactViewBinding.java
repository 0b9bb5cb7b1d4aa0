/*
 * Binds the custom_partner_login_compact_view layout, a LinearLayout root with a buttons
 * container, a logo container and a title text. inflate hands its new tree to bind. bind resolves
 * the children in a fixed order and casts the root between the first and second lookups. It then
 * returns a holder, or throws for the first missing child.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CustomPartnerLoginCompactViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonsLayout;

  /**
   * Not a child: this is the root LinearLayout, the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout logoLayout;

  @NonNull
  public final TextView titleTextView;

  private CustomPartnerLoginCompactViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull LinearLayout rootLayout,
      @NonNull LinearLayout logoLayout, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.rootLayout = rootLayout;
    this.logoLayout = logoLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPartnerLoginCompactViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPartnerLoginCompactViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_partner_login_compact_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPartnerLoginCompactViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.partner_login_compact_view_buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      // This cast runs only after buttons_layout is found. If that child is missing, the
      // missing-view exception is thrown and the root's type is never checked here.
      LinearLayout rootLayout = (LinearLayout) rootView;
      id = R.id.partner_login_compact_view_logo_layout;
      LinearLayout logoLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoLayout == null) {
        break missingId;
      }

      id = R.id.partner_login_compact_view_title;
      // Looked up as a plain TextView, so any TextView subclass placed under this id passes the
      // cast.
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new CustomPartnerLoginCompactViewBinding((LinearLayout) rootView, buttonsLayout,
          rootLayout, logoLayout, titleTextView);
    }
    // Example: a layout without partner_login_compact_view_logo_layout gets past the buttons
    // lookup and the root cast, then breaks with id set to the logo layout's id, whose name is
    // reported here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
