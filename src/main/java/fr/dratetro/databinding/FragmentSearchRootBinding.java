/*
 * Binds the fragment_search_root layout: a FrameLayout root holding a FragmentContainerView and a
 * ComposeView, both found by id in bind. The inflate overloads inflate the layout and pass its
 * root to bind, which throws a NullPointerException naming the first id it cannot find, checking
 * fragment_container before offline_compose_view.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentContainerView;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding for {@code fragment_search_root.xml}.
 */
public final class FragmentSearchRootBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ComposeView offlineComposeView;

  private FragmentSearchRootBinding(@NonNull FrameLayout rootLayout,
      @NonNull FragmentContainerView fragmentContainer, @NonNull ComposeView offlineComposeView) {
    this.rootLayout = rootLayout;
    this.fragmentContainer = fragmentContainer;
    this.offlineComposeView = offlineComposeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentSearchRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchRootBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root; parent, if given, only
    // shapes its layout parameters and is added to afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchRootBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.offline_compose_view;
      ComposeView offlineComposeView = ViewBindings.findChildViewById(rootView, id);
      if (offlineComposeView == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a FrameLayout throws ClassCastException
      // after both lookups succeed.
      return new FragmentSearchRootBinding((FrameLayout) rootView, fragmentContainer,
          offlineComposeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
