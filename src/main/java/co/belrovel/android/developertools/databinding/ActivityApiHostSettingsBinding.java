/*
 * Gives typed access to the activity_api_host_settings layout: its root ConstraintLayout and one
 * RecyclerView. inflate builds the view tree, attaches it to a parent if asked, then passes the
 * root to bind. bind finds the RecyclerView by id and either builds the binding or throws an
 * exception that names the missing id.
 */
package co.belrovel.android.developertools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class ActivityApiHostSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityApiHostSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same object as containerLayout, because bind passes the root for both.
    return rootView;
  }

  @NonNull
  public static ActivityApiHostSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApiHostSettingsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the layout root comes back rather than the parent; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_api_host_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApiHostSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root serves as containerLayout with no lookup; a root of any other type fails here
      // with a ClassCastException.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      // id is set before the lookup so that, after a break, the code below the block can name the
      // view that was absent.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityApiHostSettingsBinding((ConstraintLayout) rootView, containerLayout, recyclerView);
    }
    // Reached only through the break, with id still holding recycler_view's resource id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
