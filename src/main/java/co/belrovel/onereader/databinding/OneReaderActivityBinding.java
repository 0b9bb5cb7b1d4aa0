/*
 * Binds the one_reader_activity layout, whose root is a FrameLayout that is also exposed as
 * container. inflate creates the root detached and attaches it only on request. bind wraps the
 * root without any child lookups.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import fr.dratetro.R;

public final class OneReaderActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private OneReaderActivityBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneReaderActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneReaderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; when attachToParent is true, the addView below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.one_reader_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneReaderActivityBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a binding with a null root and
    // container would be returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container and rootView are the same FrameLayout instance.
    FrameLayout container = (FrameLayout) rootView;

    return new OneReaderActivityBinding((FrameLayout) rootView, container);
  }
}
