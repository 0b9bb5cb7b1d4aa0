/*
 * Binds toolbar_homepage, a Toolbar root holding a store flag icon and a search button, both
 * required. inflate creates the tree and calls bind, which looks each one up in order and throws
 * with the first missing id.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class ToolbarHomepageBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView storeFlagIcon;

  @NonNull
  public final ImageView searchButton;

  private ToolbarHomepageBinding(@NonNull Toolbar rootView, @NonNull ImageView storeFlagIcon,
      @NonNull ImageView searchButton) {
    this.rootView = rootView;
    this.storeFlagIcon = storeFlagIcon;
    this.searchButton = searchButton;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the root reaches bind. parent must be non-null when attachToParent is
    // true, or addView throws.
    View root = inflater.inflate(R.layout.toolbar_homepage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarHomepageBinding bind(@NonNull View rootView) {
    // Breaks out to the error path with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.store_flag_icon;
      ImageView storeFlagIcon = ViewBindings.findChildViewById(rootView, id);
      if (storeFlagIcon == null) {
        break missingId;
      }

      // The search button's resource id is toolbar_search_button, which differs from the field
      // name. Renaming it in the layout breaks this lookup.
      id = R.id.toolbar_search_button;
      ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      // The cast to Toolbar runs only after both lookups pass. A wrong root type therefore shows
      // up as ClassCastException, not as a missing-view error.
      return new ToolbarHomepageBinding((Toolbar) rootView, storeFlagIcon, searchButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
