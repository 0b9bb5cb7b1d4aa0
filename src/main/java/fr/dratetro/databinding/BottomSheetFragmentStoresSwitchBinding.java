/*
 * Binds the stores-switch bottom sheet layout, whose CoordinatorLayout root holds a FrameLayout
 * and a StoresSwitchWidget. inflate creates the tree and calls bind. bind looks up layout first
 * and stores_switch second, so when both are missing the error names layout. It either returns a
 * binding with both fields set or throws.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import co.belrovel.android.widgets.stores.StoresSwitchWidget;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomSheetFragmentStoresSwitchBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final StoresSwitchWidget storesSwitch;

  private BottomSheetFragmentStoresSwitchBinding(@NonNull CoordinatorLayout root,
      @NonNull FrameLayout layout, @NonNull StoresSwitchWidget storesSwitch) {
    this.root = root;
    this.layout = layout;
    this.storesSwitch = storesSwitch;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static BottomSheetFragmentStoresSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFragmentStoresSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind receives the CoordinatorLayout itself. addView
    // attaches it only when asked.
    View root = inflater.inflate(R.layout.bottom_sheet_fragment_stores_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFragmentStoresSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A null result breaks out with id still holding the id searched, and the throw below turns
      // it into a resource name for the message.
      id = R.id.layout;
      FrameLayout layout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.stores_switch;
      StoresSwitchWidget storesSwitch = (StoresSwitchWidget) ViewBindings.findChildViewById(rootView, id);
      if (storesSwitch == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; any other top view class throws ClassCastException
      // at this cast.
      return new BottomSheetFragmentStoresSwitchBinding((CoordinatorLayout) rootView, layout,
          storesSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
