/*
 * Binds the fragment_explore layout, whose CoordinatorLayout root holds an app bar, a container
 * for homepage blocks, a toolbar shadow view and an offline overlay container. bind looks up each
 * of these by id in turn. The app bar view is not kept itself; it is handed to
 * AppBarLayoutExploreBinding.bind, and that nested binding is stored as appBar. Any missing id
 * ends in a NullPointerException naming it.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import fr.dratetro.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class FragmentExploreBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested binding built from the view with id homepage_app_bar_layout; the field name does not
   * match that id.
   */
  @NonNull
  public final AppBarLayoutExploreBinding appBar;

  @NonNull
  public final FragmentContainerView homepageBlocksContainerView;

  @NonNull
  public final View homepageToolbarShadow;

  @NonNull
  public final FragmentContainerView offlineViewOverlay;

  private FragmentExploreBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayoutExploreBinding appBar,
      @NonNull FragmentContainerView homepageBlocksContainerView,
      @NonNull View homepageToolbarShadow, @NonNull FragmentContainerView offlineViewOverlay) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.homepageBlocksContainerView = homepageBlocksContainerView;
    this.homepageToolbarShadow = homepageToolbarShadow;
    this.offlineViewOverlay = offlineViewOverlay;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExploreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.homepage_app_bar_layout;
      View homepageAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (homepageAppBarLayout == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups, so any failure it raises comes out before
      // homepage_blocks_container_view and the rest are checked.
      AppBarLayoutExploreBinding appBar = AppBarLayoutExploreBinding.bind(homepageAppBarLayout);

      id = R.id.homepage_blocks_container_view;
      FragmentContainerView homepageBlocksContainerView = ViewBindings.findChildViewById(rootView, id);
      if (homepageBlocksContainerView == null) {
        break missingId;
      }

      id = R.id.homepage_toolbar_shadow;
      // Typed as plain View, so a view of any class with this id is accepted.
      View homepageToolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (homepageToolbarShadow == null) {
        break missingId;
      }

      id = R.id.offline_view_overlay;
      FragmentContainerView offlineViewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (offlineViewOverlay == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new FragmentExploreBinding((CoordinatorLayout) rootView, appBar,
          homepageBlocksContainerView, homepageToolbarShadow, offlineViewOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
