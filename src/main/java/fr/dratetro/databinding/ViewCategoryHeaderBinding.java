/*
 * Holds the title text view of the view_category_header layout. Unlike a layout bound from its own
 * root, inflate adds the layout's views straight into the given parent and then binds against that
 * parent. As a result, the root this binding reports is the parent container passed in.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class ViewCategoryHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView title;

  private ViewCategoryHeaderBinding(@NonNull View rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCategoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks the parameter at runtime, because the non-null annotation alone does not stop a
    // caller from passing null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind then
    // searches parent rather than a returned root.
    inflater.inflate(R.layout.view_category_header, parent);
    return ViewCategoryHeaderBinding.bind(parent);
  }

  @NonNull
  public static ViewCategoryHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned inside the call so that the error path below can report which ID was
      // missing.
      TextView title = ViewBindings.findChildViewById(rootView, id = R.id.title);
      if (title == null) {
        break missingId;
      }

      return new ViewCategoryHeaderBinding(rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
