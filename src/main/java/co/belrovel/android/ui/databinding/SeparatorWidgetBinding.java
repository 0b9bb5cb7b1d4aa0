/*
 * Binds the separator layout's one required view, typed as a plain View so any view class under
 * separator_view is accepted. inflate attaches the layout to a parent and binds that parent. bind
 * throws a NullPointerException naming separator_view if it is absent.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class SeparatorWidgetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Being a plain View, this lookup cannot fail on a cast; only absence of the id causes an error.
   */
  @NonNull
  public final View separatorView;

  private SeparatorWidgetBinding(@NonNull View rootView, @NonNull View separatorView) {
    this.rootView = rootView;
    this.separatorView = separatorView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SeparatorWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // rootView, not separatorView, becomes the root, so getRoot returns the container the caller
      // supplied.
      return new SeparatorWidgetBinding(rootView, separatorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SeparatorWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_separator_widget, parent);
    return bind(parent);
  }
}
