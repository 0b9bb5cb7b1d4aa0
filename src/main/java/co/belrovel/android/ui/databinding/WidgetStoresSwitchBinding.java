package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import co.belrovel.android.ui.LayoutIds;
import co.belrovel.android.ui.ViewResIds;

import m6.a_2;
import m6.b_2;

/**
 * Binding for layoutStoresSwitch. All four public views are guaranteed non-null.
 */
public final class WidgetStoresSwitchBinding implements a_2 {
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

  @NonNull
  public static WidgetStoresSwitchBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id still naming it.
    int id;
    // Lookups stop at the first null, so only one missing id is reported per failure.
    missingId: {
      id = ViewResIds.storesIcon;
      ImageView iconView = (ImageView) b_2.a(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewResIds.storesContainer;
      ConstraintLayout container = (ConstraintLayout) b_2.a(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewResIds.storesList;
      // Only the RecyclerView itself is bound. No adapter or layout manager is set here.
      RecyclerView recyclerView = (RecyclerView) b_2.a(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Same titleText id as WidgetMediaBinding and WidgetTemporaryBinding.
      id = ViewResIds.titleText;
      TextView titleView = (TextView) b_2.a(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new WidgetStoresSwitchBinding(rootView, iconView, container, recyclerView, titleView);
    }
    // Reached only through break, with id naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WidgetStoresSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the annotation is not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is attached to parent, which is then the root for bind.
    inflater.inflate(LayoutIds.layoutStoresSwitch, parent);
    return bind(parent);
  }
}
