/*
 * Binds the widget_entry_switch layout's title, subtitle, container, switch, two dividers and an
 * overlay to public fields. bind resolves six children with typed lookups and then only confirms
 * that the overlay ID exists. The private constructor then fetches the overlay a second time from
 * the root. Any absent child makes bind throw a NullPointerException naming that ID. inflate adds
 * the layout to a parent and binds the parent as the root.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for widget_entry_switch with seven required children, including the two dividers, which
 * are typed only as View.
 */
public final class WidgetEntrySwitchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View overlay;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final View topDividerView;

  @NonNull
  public final View bottomDividerView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final SwitchCompat toggleSwitch;

  private WidgetEntrySwitchBinding(@NonNull View rootView, @NonNull TextView titleView,
      @NonNull ConstraintLayout container, @NonNull SwitchCompat toggleSwitch,
      @NonNull TextView subtitleView, @NonNull View topDividerView,
      @NonNull View bottomDividerView) {
    this.rootView = rootView;
    // The overlay is not a constructor argument; it is looked up again here. It is non-null only
    // because bind, the sole caller, checked the same ID just before calling this constructor.
    this.overlay = rootView.findViewById(R.id.entry_switch_overlay);
    this.container = container;
    this.subtitleView = subtitleView;
    this.topDividerView = topDividerView;
    this.bottomDividerView = bottomDividerView;
    this.titleView = titleView;
    this.toggleSwitch = toggleSwitch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEntrySwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.entry_switch_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.entry_container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.entry_switch;
      SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.entry_switch_subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // Both dividers are bound as plain View, so callers can change their visibility or layout
      // but get no type-specific API.
      id = R.id.top_divider;
      View topDividerView = ViewBindings.findChildViewById(rootView, id);
      if (topDividerView == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDividerView = ViewBindings.findChildViewById(rootView, id);
      if (bottomDividerView == null) {
        break missingId;
      }

      // Unlike the lookups above, this check uses View.findViewById, whose search also matches the
      // root view itself. It keeps no reference to the view; the constructor repeats the search.
      id = R.id.entry_switch_overlay;
      if (rootView.findViewById(id) == null) {
        break missingId;
      }

      return new WidgetEntrySwitchBinding(rootView, titleView, container, toggleSwitch, subtitleView,
          topDividerView, bottomDividerView);
    }
    // id holds the last ID attempted. For example, a layout lacking top_divider yields a message
    // ending in that resource's name, and bottom_divider and the overlay are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WidgetEntrySwitchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.widget_entry_switch, parent);
    return bind(parent);
  }
}
