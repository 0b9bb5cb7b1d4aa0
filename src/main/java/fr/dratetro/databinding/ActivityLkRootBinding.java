/*
 * Wraps an inflated root layout in typed references. inflate builds the layout with no parent and
 * hands it to bind. bind looks up each required child by id in a fixed order and throws a
 * NullPointerException that names the first id it cannot find. The menu child is wrapped in turn
 * by MenuLkRootBinding.bind, so all of the menu's own children must be present too. The
 * constructor is private, so bind is the only way to get an instance, and every field is set once
 * there.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import fr.dratetro.R;
import fr.dratetro.views.LKBottomNavigationView;

/**
 * Binds R.layout.activity_lk_root, the older root screen (LKRootActivity): the drawer with the tabs' pager, the
 * audio player's container and the bottom navigation, the drawer menu (menu_lk_root, included as {@link #menu}),
 * and the account-validation overlay with its loader image.
 */
public final class ActivityLkRootBinding implements ViewBinding {
  /**
   * getRoot returns this view. bind casts the view it is given to FrameLayout, so a layout whose
   * root has another type fails with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final FragmentContainerView audioPlayerContainer;

  @NonNull
  public final LKBottomNavigationView bottomNavigation;

  @NonNull
  public final MenuLkRootBinding menu;

  @NonNull
  public final FrameLayout validateUserLoadingView;

  @NonNull
  public final ImageView loaderImageview;

  private ActivityLkRootBinding(@NonNull FrameLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull ViewPager2 pager, @NonNull FragmentContainerView audioPlayerContainer,
      @NonNull LKBottomNavigationView bottomNavigation, @NonNull MenuLkRootBinding menu,
      @NonNull FrameLayout validateUserLoadingView, @NonNull ImageView loaderImageview) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.pager = pager;
    this.audioPlayerContainer = audioPlayerContainer;
    this.bottomNavigation = bottomNavigation;
    this.menu = menu;
    this.validateUserLoadingView = validateUserLoadingView;
    this.loaderImageview = loaderImageview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLkRootBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and left unattached, so the caller must add getRoot to its own
    // hierarchy.
    View root = inflater.inflate(R.layout.activity_lk_root, null, false);
    return bind(root);
  }

  @NonNull
  public static ActivityLkRootBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up. After a break out of the labelled block, it still
    // names the view that was not found.
    int id;
    missingId: {
      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }
      id = R.id.audio_player_container;
      FragmentContainerView audioPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerContainer == null) {
        break missingId;
      }
      id = R.id.bottom_navigation;
      LKBottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }
      id = R.id.menu;
      View menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }
      // The menu is bound as soon as it is found, before the later lookups. A missing child inside
      // the menu throws from MenuLkRootBinding.bind, with that child's id in the message, and
      // never reaches the message below.
      MenuLkRootBinding menuBinding = MenuLkRootBinding.bind(menu);
      id = R.id.validate_user_loading_view;
      FrameLayout validateUserLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (validateUserLoadingView == null) {
        break missingId;
      }
      id = R.id.loader_imageview;
      ImageView loaderImageview = ViewBindings.findChildViewById(rootView, id);
      if (loaderImageview == null) {
        break missingId;
      }
      // Reached only when all seven lookups have found their view.
      return new ActivityLkRootBinding((FrameLayout) rootView, drawerLayout, pager, audioPlayerContainer,
          bottomNavigation, menuBinding, validateUserLoadingView, loaderImageview);
    }
    // getResourceName gives the id's full package:type/name form for the message, so a missing
    // pager is reported by its full resource name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
