/*
 * Wraps the library root layout, whose root is itself a FragmentContainerView, so no child views
 * are looked up. bind only checks for null and casts, then exposes the same view both as the root
 * and as fragmentContainer.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentLibraryRootBinding implements ViewBinding {
  private final FragmentContainerView rootView;

  /**
   * Same object as rootView; bind does not search the children for it.
   */
  public final FragmentContainerView fragmentContainer;

  private FragmentLibraryRootBinding(FragmentContainerView rootView,
      FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  public FragmentContainerView getRoot() {
    return rootView;
  }

  /**
   * Returns getRoot typed as View.
   */
  public View a() {
    return getRoot();
  }

  public static FragmentLibraryRootBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentLibraryRootBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is done below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_library_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentLibraryRootBinding bind(View rootView) {
    // This is the only check, since no child is looked up; a root of another type fails at the
    // cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;

    return new FragmentLibraryRootBinding((FragmentContainerView) rootView, fragmentContainer);
  }
}
