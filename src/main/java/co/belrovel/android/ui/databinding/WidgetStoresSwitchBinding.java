/*
 * Binds the icon, container, list and title of the stores switch layout to typed final fields.
 * inflate attaches the layout's children to a parent supplied by the caller and passes that parent
 * to bind. bind looks the four views up in a fixed order and builds an instance only when all are
 * found, naming the first missing id otherwise. getRoot returns the bound view, which after
 * inflate is the parent.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetStoresSwitchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  private WidgetStoresSwitchBinding(@NonNull View rootView, @NonNull ImageView iconView,
      @NonNull ConstraintLayout container, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.container = container;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Because lookups stop at the first miss, a layout lacking both the list and the title reports
   * only stores_list. A view of the wrong class fails with ClassCastException at its cast.
   */
  @NonNull
  public static WidgetStoresSwitchBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id still naming it.
    int id;
    missingId: {
      id = R.id.stores_icon;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.stores_container;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.stores_list;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This id is shared with the media and temporary bindings; here it must be a TextView
      // beneath this rootView.
      id = R.id.title_text;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new WidgetStoresSwitchBinding(rootView, iconView, container, recyclerView, titleView);
    }
    // id still holds the value from the failed lookup, so the reported resource name is that of
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WidgetStoresSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with a message before anything is inflated, since the annotation is not enforced at
    // runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent makes parent the root that bind searches and that getRoot returns.
    inflater.inflate(R.layout.layout_stores_switch, parent);
    return bind(parent);
  }
}
