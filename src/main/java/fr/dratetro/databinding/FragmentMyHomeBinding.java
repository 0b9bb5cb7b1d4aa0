/*
 * Binds the home layout: a ComposeView for the homepage blocks, an included app bar layout wrapped
 * in its own binding, and a FragmentContainerView overlay, all under a CoordinatorLayout root.
 * bind looks up the three in order and throws a NullPointerException naming the first missing ID.
 * The app bar view itself is not stored; only its nested binding is kept.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMyHomeBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final ComposeView homepageBlocksContainer;

  /**
   * Nested binding built from the included app bar view, giving typed access to that layout's own
   * children.
   */
  public final AppBarLayoutHomepageBinding appBarLayout;

  public final FragmentContainerView offlineViewOverlay;

  private FragmentMyHomeBinding(CoordinatorLayout rootView,
      ComposeView homepageBlocksContainer, AppBarLayoutHomepageBinding appBarLayout,
      FragmentContainerView offlineViewOverlay) {
    this.rootView = rootView;
    this.homepageBlocksContainer = homepageBlocksContainer;
    this.appBarLayout = appBarLayout;
    this.offlineViewOverlay = offlineViewOverlay;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Returns getRoot as a plain View.
   */
  public View a() {
    return getRoot();
  }

  public static FragmentMyHomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentMyHomeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is done below and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_my_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMyHomeBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.homepage_blocks_container_view;
      ComposeView homepageBlocksContainer = ViewBindings.findChildViewById(rootView, id);
      if (homepageBlocksContainer == null) {
        break missingId;
      }

      id = R.id.my_homepage_app_bar_layout;
      // Held as a plain View because only the nested binding built from it is kept.
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      // The nested bind runs before the overlay lookup, so any exception it throws propagates
      // before offline_view_overlay is checked.
      AppBarLayoutHomepageBinding binding_appBarLayout = AppBarLayoutHomepageBinding.bind(appBarLayout);

      id = R.id.offline_view_overlay;
      FragmentContainerView offlineViewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (offlineViewOverlay == null) {
        break missingId;
      }

      return new FragmentMyHomeBinding((CoordinatorLayout) rootView, homepageBlocksContainer,
          binding_appBarLayout, offlineViewOverlay);
    }
    // Resolves the ID of the failed lookup to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
