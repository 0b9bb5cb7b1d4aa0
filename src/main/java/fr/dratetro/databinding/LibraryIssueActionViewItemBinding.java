/*
 * Binds the library_issue_action_view_item layout, a LinearLayout holding an icon and a name
 * label, to typed fields. inflate creates the view tree, and bind finds both children by ID,
 * failing with the name of whichever is missing first.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for <code>R.layout.library_issue_action_view_item</code> file. */
public final class LibraryIssueActionViewItemBinding implements ViewBinding {
  /**
   * Root LinearLayout, reached through getRoot and getRootLayout.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView actionName;

  private LibraryIssueActionViewItemBinding(
      @NonNull LinearLayout rootLayout,
      @NonNull ImageView icon,
      @NonNull TextView actionName) {
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.actionName = actionName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static LibraryIssueActionViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryIssueActionViewItemBinding inflate(
      @NonNull LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.library_issue_action_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryIssueActionViewItemBinding bind(@NonNull View rootView) {
    int id;
    // The icon is checked before the name, so if both are absent the message names
    // issue_action_view_icon.
    missingId: {
      id = R.id.issue_action_view_icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.issue_action_view_name;
      TextView actionName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actionName == null) {
        break missingId;
      }

      // The root is cast, so a root of another type fails here with a ClassCastException.
      return new LibraryIssueActionViewItemBinding((LinearLayout) rootView, icon, actionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
