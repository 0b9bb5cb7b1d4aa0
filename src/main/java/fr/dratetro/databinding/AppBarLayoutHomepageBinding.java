/*
 * Binds the app_bar_layout_homepage layout in the same shape as the explore app bar binding: an
 * AppBarLayout root and a collapsing_toolbar child wrapped in a nested
 * CollapsingToolbarHomepageBinding. inflate creates the tree and funnels into bind, which resolves
 * the nested binding before constructing this one.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.appbar.AppBarLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class AppBarLayoutHomepageBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final CollapsingToolbarHomepageBinding collapsingToolbar;

  /**
   * Private, so only bind creates instances, and only after the nested binding exists.
   */
  private AppBarLayoutHomepageBinding(@NonNull AppBarLayout rootView,
      @NonNull CollapsingToolbarHomepageBinding collapsingToolbar) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarLayoutHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarLayoutHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_bar_layout_homepage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarLayoutHomepageBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.collapsing_toolbar;
      View collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }
      // A missing collapsing_toolbar is reported by this method. Problems with that view's own
      // children come from the nested bind and propagate uncaught.
      CollapsingToolbarHomepageBinding binding__collapsingToolbar = CollapsingToolbarHomepageBinding.bind(collapsingToolbar);

      return new AppBarLayoutHomepageBinding((AppBarLayout) rootView, binding__collapsingToolbar);
    }
    // Only the collapsing_toolbar ID can reach this point, since it is the single lookup that
    // breaks out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
