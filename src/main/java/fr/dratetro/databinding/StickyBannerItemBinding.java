/*
 * Binds sticky_banner_item, a layout whose root is a CNStickyBannerView and whose child views are
 * not exposed. bind only checks and casts the root, and inflate creates the tree before delegating
 * to it.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.dratetro.R;
import fr.dratetro.views.CNStickyBannerView;

public final class StickyBannerItemBinding implements ViewBinding {
  @NonNull
  private final CNStickyBannerView rootView;

  private StickyBannerItemBinding(@NonNull CNStickyBannerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CNStickyBannerView getRoot() {
    return rootView;
  }

  @NonNull
  public static StickyBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickyBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sticky_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickyBannerItemBinding bind(@NonNull View rootView) {
    // There are no children to look up, so bind can fail in only two ways. A null view is reported
    // by name here, and a root of another type fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new StickyBannerItemBinding((CNStickyBannerView) rootView);
  }
}
