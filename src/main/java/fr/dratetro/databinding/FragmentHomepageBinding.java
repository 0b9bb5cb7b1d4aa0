/*
 * Binds the fragment_homepage layout to seven children under a CoordinatorLayout root: a blocks
 * container, a nested CircleLayoutBinding, a logo, a toolbar shadow, a toolbar, an offline overlay
 * container and a flag ImageView. bind finds each child by id in field order. The view with id
 * homepage_circles is wrapped by CircleLayoutBinding.bind rather than stored itself. The first id
 * not found is turned into its resource name and thrown in a NullPointerException, so a returned
 * binding has every field set.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import fr.dratetro.R;
import fr.dratetro.views.imageView.LKImageView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class FragmentHomepageBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FragmentContainerView homepageBlocksContainerView;

  /**
   * Holds the nested binding, not the raw homepage_circles view.
   */
  @NonNull
  public final CircleLayoutBinding homepageCircles;

  @NonNull
  public final LKImageView homepageLogo;

  @NonNull
  public final View homepageToolbarShadow;

  @NonNull
  public final Toolbar myHomepageToolbar;

  @NonNull
  public final FragmentContainerView offlineViewOverlay;

  @NonNull
  public final ImageView storeFlagIcon;

  private FragmentHomepageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentContainerView homepageBlocksContainerView,
      @NonNull CircleLayoutBinding homepageCircles, @NonNull LKImageView homepageLogo,
      @NonNull View homepageToolbarShadow, @NonNull Toolbar myHomepageToolbar,
      @NonNull FragmentContainerView offlineViewOverlay, @NonNull ImageView storeFlagIcon) {
    this.rootView = rootView;
    this.homepageBlocksContainerView = homepageBlocksContainerView;
    this.homepageCircles = homepageCircles;
    this.homepageLogo = homepageLogo;
    this.homepageToolbarShadow = homepageToolbarShadow;
    this.myHomepageToolbar = myHomepageToolbar;
    this.offlineViewOverlay = offlineViewOverlay;
    this.storeFlagIcon = storeFlagIcon;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Both overloads inflate this same layout; passing parent with attach false lets the inflater
    // build the root's layout params for it without adding it.
    View root = inflater.inflate(R.layout.fragment_homepage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomepageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.homepage_blocks_container_view;
      FragmentContainerView homepageBlocksContainerView = ViewBindings.findChildViewById(rootView, id);
      if (homepageBlocksContainerView == null) {
        break missingId;
      }

      id = R.id.homepage_circles;
      // Looked up as plain View because it is only passed on to CircleLayoutBinding.bind; a null
      // result stops here, before that call is made.
      View homepageCircles = ViewBindings.findChildViewById(rootView, id);
      if (homepageCircles == null) {
        break missingId;
      }
      // This nested bind runs between lookups, so any failure it raises surfaces before
      // homepage_logo is checked.
      CircleLayoutBinding binding_homepageCircles = CircleLayoutBinding.bind(homepageCircles);

      id = R.id.homepage_logo;
      LKImageView homepageLogo = ViewBindings.findChildViewById(rootView, id);
      if (homepageLogo == null) {
        break missingId;
      }

      id = R.id.homepage_toolbar_shadow;
      View homepageToolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (homepageToolbarShadow == null) {
        break missingId;
      }

      id = R.id.my_homepage_toolbar;
      Toolbar myHomepageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (myHomepageToolbar == null) {
        break missingId;
      }

      id = R.id.offline_view_overlay;
      FragmentContainerView offlineViewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (offlineViewOverlay == null) {
        break missingId;
      }

      id = R.id.store_flag_icon;
      ImageView storeFlagIcon = ViewBindings.findChildViewById(rootView, id);
      if (storeFlagIcon == null) {
        break missingId;
      }

      // The local binding_homepageCircles fills the homepageCircles field. The root cast throws
      // ClassCastException unless the layout's root is a CoordinatorLayout.
      return new FragmentHomepageBinding((CoordinatorLayout) rootView, homepageBlocksContainerView,
          binding_homepageCircles, homepageLogo, homepageToolbarShadow, myHomepageToolbar,
          offlineViewOverlay, storeFlagIcon);
    }
    // Example: if only store_flag_icon is absent, all six earlier lookups pass and the message
    // ends in id/store_flag_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
