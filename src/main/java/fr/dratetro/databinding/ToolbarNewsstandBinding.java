/*
 * Binds the toolbar_newsstand layout, whose root is an AppBarLayout, to typed fields for the app
 * bar, its toolbar and the toolbar's logo. inflate creates the layout and passes its root to bind.
 * bind finds the toolbar and the logo by id and throws, naming the first one that is absent.
 * appBarLayout and rootView end up holding the same root object.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import fr.dratetro.R;
import fr.dratetro.views.imageView.LKImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarNewsstandBinding implements ViewBinding {
  /**
   * Same view as appBarLayout, kept private and exposed through getRoot.
   */
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Toolbar newsstandToolbar;

  @NonNull
  public final LKImageView newsstandToolbarLogo;

  private ToolbarNewsstandBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Toolbar newsstandToolbar,
      @NonNull LKImageView newsstandToolbarLogo) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.newsstandToolbar = newsstandToolbar;
    this.newsstandToolbarLogo = newsstandToolbarLogo;
  }

  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarNewsstandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarNewsstandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView leaves attachment to the flag; a true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_newsstand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarNewsstandBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // The root itself is the app bar, so no id lookup is done and it can never take the
      // missing-view path; a root of another type throws ClassCastException here instead.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      id = R.id.newsstand_toolbar;
      Toolbar newsstandToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (newsstandToolbar == null) {
        break missingId;
      }

      id = R.id.newsstand_toolbar_logo;
      LKImageView newsstandToolbarLogo = (LKImageView) ViewBindings.findChildViewById(rootView, id);
      if (newsstandToolbarLogo == null) {
        break missingId;
      }

      // The first two arguments are the same root object.
      return new ToolbarNewsstandBinding((AppBarLayout) rootView, appBarLayout, newsstandToolbar,
          newsstandToolbarLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If the toolbar is found but the logo is missing, id holds R.id.newsstand_toolbar_logo at the
    // break, and that name is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
