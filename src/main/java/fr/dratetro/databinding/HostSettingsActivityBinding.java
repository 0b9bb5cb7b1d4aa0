/*
 * Binds the host_settings_activity layout: a LinearLayout root with one ListView found by the id
 * host_listView. The inflate overloads inflate the layout unattached, optionally add it to a
 * parent, and pass it to bind, which either builds the binding or throws a NullPointerException
 * naming the missing id.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding for {@code host_settings_activity.xml}.
 */
public final class HostSettingsActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ListView hostListView;

  private HostSettingsActivityBinding(@NonNull LinearLayout rootLayout,
      @NonNull ListView hostListView) {
    this.rootLayout = rootLayout;
    this.hostListView = hostListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Uses a null parent and skips attaching; the caller must add getRoot to a container or set it
   * as content.
   */
  @NonNull
  public static HostSettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HostSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.host_settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HostSettingsActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.host_listView;
      ListView hostListView = ViewBindings.findChildViewById(rootView, id);
      if (hostListView == null) {
        break missingId;
      }

      // Reached only after the ListView lookup succeeds; the root cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new HostSettingsActivityBinding((LinearLayout) rootView, hostListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
