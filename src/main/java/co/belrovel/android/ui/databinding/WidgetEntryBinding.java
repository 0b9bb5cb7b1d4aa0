/*
 * Binds the widget_entry layout's container, title and two icon views to typed fields. bind checks
 * four children under the root in order and throws a NullPointerException naming the first missing
 * ID, so no instance is ever built with a null field. inflate adds the layout into the given
 * parent and binds that parent as the root.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetEntryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView leftIconView;

  @NonNull
  public final ImageView rightIconView;

  @NonNull
  public final TextView titleView;

  /**
   * The title comes before the icons here, matching bind's lookup order. leftIconView and
   * rightIconView share a type, so a swapped argument would compile unnoticed.
   */
  private WidgetEntryBinding(@NonNull View rootView, @NonNull ConstraintLayout container,
      @NonNull TextView titleView, @NonNull ImageView leftIconView,
      @NonNull ImageView rightIconView) {
    this.rootView = rootView;
    this.container = container;
    this.leftIconView = leftIconView;
    this.rightIconView = rightIconView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEntryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.entry_container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.entry_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIconView = ViewBindings.findChildViewById(rootView, id);
      if (leftIconView == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIconView = ViewBindings.findChildViewById(rootView, id);
      if (rightIconView == null) {
        break missingId;
      }

      // Reached only when all four lookups found their views, so every field passed in is
      // non-null.
      return new WidgetEntryBinding(rootView, container, titleView, leftIconView, rightIconView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WidgetEntryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time. This explicit check fails fast with the
    // message "parent" instead of failing later inside inflate or bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.widget_entry, parent);
    return bind(parent);
  }
}
