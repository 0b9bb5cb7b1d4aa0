/*
 * Exposes the collapsing_toolbar_homepage layout, a Toolbar root containing a flag image and a
 * search button image, as typed fields. inflate builds the tree and passes it to bind. bind finds
 * the two images in order and packages them with the root, throwing if either image is absent.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CollapsingToolbarHomepageBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView storeFlagIcon;

  /**
   * The root Toolbar itself, not a child; it is the same object that getRoot returns.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarSearchButton;

  private CollapsingToolbarHomepageBinding(@NonNull Toolbar rootView,
      @NonNull ImageView storeFlagIcon, @NonNull Toolbar toolbar,
      @NonNull ImageView toolbarSearchButton) {
    this.rootView = rootView;
    this.storeFlagIcon = storeFlagIcon;
    this.toolbar = toolbar;
    this.toolbarSearchButton = toolbarSearchButton;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsingToolbarHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollapsingToolbarHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collapsing_toolbar_homepage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollapsingToolbarHomepageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.store_flag_icon;
      ImageView storeFlagIcon = ViewBindings.findChildViewById(rootView, id);
      if (storeFlagIcon == null) {
        break missingId;
      }

      // This cast comes after the first lookup, so when store_flag_icon is missing the
      // missing-view exception is thrown first. A root that is not a Toolbar but has both images
      // instead fails here with ClassCastException.
      Toolbar toolbar = (Toolbar) rootView;
      id = R.id.toolbar_search_button;
      ImageView toolbarSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearchButton == null) {
        break missingId;
      }

      return new CollapsingToolbarHomepageBinding((Toolbar) rootView, storeFlagIcon, toolbar,
          toolbarSearchButton);
    }
    // id still holds whichever of the two lookups returned null, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
