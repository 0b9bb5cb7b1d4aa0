/*
 * Wraps the activity_lkapi_host_settings layout in a holder with typed references to a Button, a
 * RelativeLayout bottom bar and a ListView, all found beneath a RelativeLayout root. Both inflate
 * overloads funnel into bind, which looks up the three children in a fixed order. bind builds the
 * holder only when every lookup succeeds.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.dratetro.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ActivityLkapiHostSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button allApiRequestButton;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final ListView listView;

  private ActivityLkapiHostSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button allApiRequestButton, @NonNull RelativeLayout bottomBar,
      @NonNull ListView listView) {
    this.rootView = rootView;
    this.allApiRequestButton = allApiRequestButton;
    this.bottomBar = bottomBar;
    this.listView = listView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLkapiHostSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLkapiHostSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params; the addView below does the
    // attaching, so the returned root is the inflated view itself.
    View root = inflater.inflate(R.layout.activity_lkapi_host_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLkapiHostSettingsBinding bind(@NonNull View rootView) {
    // id always holds the resource of the lookup in progress, so on a break it names the first
    // child that was not found.
    int id;
    // A missing view breaks out with its ID for the error message.
    missingId: {
      id = R.id.all_api_request_button;
      Button allApiRequestButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (allApiRequestButton == null) {
        break missingId;
      }

      // Reached only after the button was found: if the button is present but the bottom bar is
      // absent, id is left at R.id.bottom_bar and the message reports that resource name.
      id = R.id.bottom_bar;
      RelativeLayout bottomBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListView listView = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The root cast happens only here, so a root of another type fails with ClassCastException
      // even when every child was found.
      return new ActivityLkapiHostSettingsBinding((RelativeLayout) rootView, allApiRequestButton,
          bottomBar, listView);
    }
    // The label and this String share a name without clash, because Java keeps statement labels
    // and local variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
