/*
 * Binds the item_lkapi_host_settings layout, a RelativeLayout with three TextViews, to typed
 * fields. inflate builds the view tree and passes it to bind, which finds each TextView by ID and
 * throws if any is absent.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for <code>R.layout.item_lkapi_host_settings</code> file. */
public final class ItemLkapiHostSettingsBinding implements ViewBinding {
  /**
   * Root view, returned by both getRoot and getRootLayout.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Filled from the view with ID request_methode, as looked up in bind.
   */
  @NonNull
  public final TextView requestMethod;

  @NonNull
  public final TextView requestStatus;

  @NonNull
  public final TextView requestUrl;

  private ItemLkapiHostSettingsBinding(
      @NonNull RelativeLayout rootLayout,
      @NonNull TextView requestMethod,
      @NonNull TextView requestStatus,
      @NonNull TextView requestUrl) {
    this.rootLayout = rootLayout;
    this.requestMethod = requestMethod;
    this.requestStatus = requestStatus;
    this.requestUrl = requestUrl;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static ItemLkapiHostSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLkapiHostSettingsBinding inflate(
      @NonNull LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_lkapi_host_settings, parent, false);
    // Attaching after inflation, rather than through the inflater, keeps bind working on the
    // inflated root itself. parent must be non-null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLkapiHostSettingsBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in order, and the first null one breaks out with id still set to its
    // ID, so the exception names that view.
    missingId: {
      id = R.id.request_methode;
      TextView requestMethod = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (requestMethod == null) {
        break missingId;
      }

      id = R.id.request_status;
      TextView requestStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (requestStatus == null) {
        break missingId;
      }

      id = R.id.request_url;
      TextView requestUrl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (requestUrl == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a RelativeLayout raises a
      // ClassCastException here.
      return new ItemLkapiHostSettingsBinding((RelativeLayout) rootView, requestMethod,
          requestStatus, requestUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
