/*
 * Binds the fragment_library layout to a holder that stores its one required child, a ComposeView.
 * Both inflate overloads build the view tree and pass its root to bind. bind checks that the child
 * exists before it builds the holder, so a holder never carries a null child.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class FragmentLibraryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ComposeView libraryBlocksContainerView;

  private FragmentLibraryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ComposeView libraryBlocksContainerView) {
    this.rootView = rootView;
    this.libraryBlocksContainerView = libraryBlocksContainerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build the root's
    // layout params. Attaching is done in the next step, and passing attachToParent as true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.library_blocks_container_view;
      ComposeView libraryBlocksContainerView = ViewBindings.findChildViewById(rootView, id);
      if (libraryBlocksContainerView == null) {
        break missingId;
      }

      // The cast runs only after the lookup succeeds. A root that is not a CoordinatorLayout
      // therefore fails with ClassCastException, not with the missing-view message.
      return new FragmentLibraryBinding((CoordinatorLayout) rootView, libraryBlocksContainerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
