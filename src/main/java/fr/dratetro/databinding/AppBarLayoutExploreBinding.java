/*
 * Binds the app_bar_layout_explore layout, an AppBarLayout root whose only required child is the
 * collapsing_toolbar view. Rather than storing that view directly, bind hands it to
 * CollapsingToolbarHomepageBinding.bind and keeps the resulting nested binding, so the toolbar is
 * reached through its own binding type.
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

public final class AppBarLayoutExploreBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final CollapsingToolbarHomepageBinding collapsingToolbar;

  private AppBarLayoutExploreBinding(@NonNull AppBarLayout rootView,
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
  public static AppBarLayoutExploreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarLayoutExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null. Here it only supplies layout
    // parameters; the root is attached once, by addView below.
    View root = inflater.inflate(R.layout.app_bar_layout_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarLayoutExploreBinding bind(@NonNull View rootView) {
    // Breaks out on the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.collapsing_toolbar;
      View collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }
      // Errors raised inside the nested bind are not caught here, so they propagate unchanged
      // instead of going through the missing-ID message below.
      CollapsingToolbarHomepageBinding binding__collapsingToolbar = CollapsingToolbarHomepageBinding.bind(collapsingToolbar);

      // The root cast to AppBarLayout happens last, after the nested bind has succeeded.
      return new AppBarLayoutExploreBinding((AppBarLayout) rootView, binding__collapsingToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
