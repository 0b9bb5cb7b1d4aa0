/*
 * Inflates or wraps the activity_root layout, whose FrameLayout root holds eleven required
 * children: two FragmentContainerViews, a BottomNavigationView, three ComposeViews, an ImageView,
 * two FrameLayouts and two ConstraintLayouts. Both inflate overloads produce the tree and pass it
 * to bind, which searches the eleven ids in field order and returns a holder only when every one
 * is found. The constructor is private and every field is final, so a holder is never partly
 * filled. A missing view surfaces as one exception naming the first absent id.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import fr.dratetro.R;

public final class ActivityRootBinding implements ViewBinding {
  /**
   * This field is private, and callers reach the root through getRoot(), typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView audioPlayerContainer;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ImageView loaderImageView;

  /**
   * Bound as a FrameLayout, which is the type this class expects at id nav_host_fragment.
   */
  @NonNull
  public final FrameLayout navHostFragment;

  @NonNull
  public final ComposeView notificationBottomSheet;

  @NonNull
  public final FragmentContainerView overlayContainer;

  @NonNull
  public final ComposeView rootAppBar;

  @NonNull
  public final FrameLayout loaderFrameLayout;

  @NonNull
  public final ComposeView rootAppBar2;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout validateUserLoadingView;

  /**
   * The arguments follow the lookup order in bind, and every one must be non-null. Only bind calls
   * this constructor.
   */
  private ActivityRootBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView audioPlayerContainer,
      @NonNull BottomNavigationView bottomNavigation, @NonNull ImageView loaderImageView,
      @NonNull FrameLayout navHostFragment, @NonNull ComposeView notificationBottomSheet,
      @NonNull FragmentContainerView overlayContainer, @NonNull ComposeView rootAppBar,
      @NonNull FrameLayout loaderFrameLayout, @NonNull ComposeView rootAppBar2,
      @NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout validateUserLoadingView) {
    this.rootView = rootView;
    this.audioPlayerContainer = audioPlayerContainer;
    this.bottomNavigation = bottomNavigation;
    this.loaderImageView = loaderImageView;
    this.navHostFragment = navHostFragment;
    this.notificationBottomSheet = notificationBottomSheet;
    this.overlayContainer = overlayContainer;
    this.rootAppBar = rootAppBar;
    this.loaderFrameLayout = loaderFrameLayout;
    this.rootAppBar2 = rootAppBar2;
    this.rootLayout = rootLayout;
    this.validateUserLoadingView = validateUserLoadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. With a parent it still derives layout params for
    // the FrameLayout root. Attaching happens only when attachToParent is true, and then a null
    // parent would throw on addView.
    View root = inflater.inflate(R.layout.activity_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRootBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in a fixed sequence, and each one overwrites id before searching, so the
      // exception reports the earliest missing view. For example, with audio_player_container and
      // bottom_navigation present but loader_image_view absent, the message names
      // loader_image_view and the remaining eight ids are never checked.
      id = R.id.audio_player_container;
      FragmentContainerView audioPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerContainer == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.loader_image_view;
      ImageView loaderImageView = ViewBindings.findChildViewById(rootView, id);
      if (loaderImageView == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment;
      FrameLayout navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.notification_bottom_sheet;
      ComposeView notificationBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (notificationBottomSheet == null) {
        break missingId;
      }

      id = R.id.overlay_container;
      FragmentContainerView overlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlayContainer == null) {
        break missingId;
      }

      id = R.id.root_app_bar;
      ComposeView rootAppBar = ViewBindings.findChildViewById(rootView, id);
      if (rootAppBar == null) {
        break missingId;
      }

      id = R.id.loader_frame_layout;
      FrameLayout loaderFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (loaderFrameLayout == null) {
        break missingId;
      }
      // rootAppBar2 is a separate ComposeView with its own id, root_app_bar2, and is checked apart
      // from root_app_bar.
      id = R.id.root_app_bar2;
      ComposeView rootAppBar2 = ViewBindings.findChildViewById(rootView, id);
      if (rootAppBar2 == null) {
        break missingId;
      }
      // rootLayout is a child ConstraintLayout found by id, distinct from the FrameLayout root
      // returned by getRoot().
      id = R.id.root_layout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.validate_user_loading_view;
      ConstraintLayout validateUserLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (validateUserLoadingView == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ActivityRootBinding((FrameLayout) rootView, audioPlayerContainer, bottomNavigation,
          loaderImageView, navHostFragment, notificationBottomSheet, overlayContainer, rootAppBar,
          loaderFrameLayout, rootAppBar2, rootLayout, validateUserLoadingView);
    }
    // Only the break paths land here, so id is always the id of a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
