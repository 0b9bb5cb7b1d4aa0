/*
 * Binds the three text children of the view_sport_confrontation_informations layout to typed
 * fields, so callers avoid repeated lookups. An instance comes only from bind, which resolves
 * every child under a given root, or from inflate, which inflates the layout into a parent and
 * then binds that parent. A missing child stops binding with a NullPointerException naming the
 * resource, so a returned instance never holds a null view.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewSportConfrontationInformationsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView valueLeftView;

  @NonNull
  public final TextView valueRightView;

  private ViewSportConfrontationInformationsBinding(@NonNull View rootView,
      @NonNull TextView labelView, @NonNull TextView valueLeftView,
      @NonNull TextView valueRightView) {
    this.rootView = rootView;
    this.labelView = labelView;
    this.valueLeftView = valueLeftView;
    this.valueRightView = valueRightView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSportConfrontationInformationsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block. Because id still holds the ID that
    // failed, the throw below names the first missing child in lookup order.
    missingId: {
      id = R.id.label;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.value_left;
      TextView valueLeftView = ViewBindings.findChildViewById(rootView, id);
      if (valueLeftView == null) {
        break missingId;
      }

      id = R.id.value_right;
      TextView valueRightView = ViewBindings.findChildViewById(rootView, id);
      if (valueRightView == null) {
        break missingId;
      }

      return new ViewSportConfrontationInformationsBinding(rootView, labelView, valueLeftView,
          valueRightView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewSportConfrontationInformationsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null parent attaches the layout's children directly to it, so the
    // parent itself becomes the binding's root and is what bind searches.
    inflater.inflate(R.layout.view_sport_confrontation_informations, parent);
    return bind(parent);
  }
}
