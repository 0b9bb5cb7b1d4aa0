/*
 * Wraps the product root layout, a FrameLayout whose children are not looked up, so bind only
 * rejects null and casts.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentProductRootBinding implements ViewBinding {
  private final FrameLayout rootView;

  private FragmentProductRootBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Returns getRoot typed as View.
   */
  public View a() {
    return getRoot();
  }

  public static FragmentProductRootBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentProductRootBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is done below and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_product_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentProductRootBinding bind(View rootView) {
    // This is the only check; a root that is not a FrameLayout fails at the cast with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentProductRootBinding((FrameLayout) rootView);
  }
}
