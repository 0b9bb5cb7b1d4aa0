/*
 * Binds a toolbar header whose root is an AppBarLayout containing a Toolbar and a title TextView.
 * inflate builds a standalone root and adds it to a parent only on request. bind then casts the
 * root and looks up the two children, toolbar first. appBarLayout and the private root are one
 * object.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import fr.dratetro.R;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutToolbarSimpleTitleBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleView;

  private LayoutToolbarSimpleTitleBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Toolbar toolbar, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.toolbar = toolbar;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarSimpleTitleBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int id;
    missingId: {
      // Casting first means a root that is not an AppBarLayout throws ClassCastException before
      // any id is searched, not the missing-view message.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // If the toolbar is found but the title is not, id is R.id.toolbar_title when the block
      // exits, so that is the name reported.
      id = R.id.toolbar_title;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new LayoutToolbarSimpleTitleBinding((AppBarLayout) rootView, appBarLayout, toolbar,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutToolbarSimpleTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarSimpleTitleBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the AppBarLayout's layout_ attributes resolve
    // against parent without attaching it yet.
    View root = inflater.inflate(R.layout.layout_toolbar_simple_title, parent, false);
    if (attachToParent) {
      // Calls addView on parent, so true here needs a non-null parent. The one-argument overload
      // always passes false and never reaches this call.
      parent.addView(root);
    }
    return bind(root);
  }
}
