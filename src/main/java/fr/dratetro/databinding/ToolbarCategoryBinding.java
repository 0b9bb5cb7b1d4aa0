/*
 * Holds direct references to the views of the toolbar_category layout: the app bar, the back
 * button, the search bar container and its text. inflate builds the view tree without attaching
 * it, optionally adds it to the parent, and then passes the root to bind. bind looks up each
 * required child by ID. It returns a binding that holds all of them, or throws an exception naming
 * the first ID it could not find. The root itself is the app bar, so appBarLayout and the private
 * root field refer to the same object.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import fr.dratetro.R;

public final class ToolbarCategoryBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageButton categorySearchBackButton;

  @NonNull
  public final LinearLayout categorySearchBarLayout;

  @NonNull
  public final TextView categorySearchBarText;

  private ToolbarCategoryBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageButton categorySearchBackButton,
      @NonNull LinearLayout categorySearchBarLayout, @NonNull TextView categorySearchBarText) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.categorySearchBackButton = categorySearchBackButton;
    this.categorySearchBarLayout = categorySearchBarLayout;
    this.categorySearchBarText = categorySearchBarText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Delegates to the typed getter so the ViewBinding interface and direct callers get the same
    // AppBarLayout.
    return getRootView();
  }

  @NonNull
  public AppBarLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ToolbarCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root's layout params are not resolved against any
    // container.
    return ToolbarCategoryBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off here so the inflater returns the layout root itself, and attaching
    // is done by hand below. If attachToParent is true while parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.toolbar_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ToolbarCategoryBinding.bind(root);
  }

  @NonNull
  public static ToolbarCategoryBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to the shared error code below while id still
    // holds the ID that was not found.
    missingId: {
      // No lookup is needed because the root is the app bar. If the root is not an AppBarLayout,
      // the cast throws ClassCastException.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      id = R.id.category_search_back_button;
      ImageButton categorySearchBackButton = ViewBindings.findChildViewById(rootView, id);
      if (categorySearchBackButton == null) {
        break missingId;
      }

      id = R.id.category_search_bar_layout;
      LinearLayout categorySearchBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (categorySearchBarLayout == null) {
        break missingId;
      }

      id = R.id.category_search_bar_text;
      TextView categorySearchBarText = ViewBindings.findChildViewById(rootView, id);
      if (categorySearchBarText == null) {
        break missingId;
      }

      return new ToolbarCategoryBinding((AppBarLayout) rootView, appBarLayout,
          categorySearchBackButton, categorySearchBarLayout, categorySearchBarText);
    }
    // Example: if the back button lookup returns null, id still equals
    // R.id.category_search_back_button, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
