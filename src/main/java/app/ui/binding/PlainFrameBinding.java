/*
 * Wraps a layout made of a single FrameLayout root, returned both by getRoot() and through the
 * frameLayout field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class PlainFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  private PlainFrameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlainFrameBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java, so without this check a null root would be stored rather
    // than rejected.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout frameLayout = (FrameLayout) rootView;

    return new PlainFrameBinding((FrameLayout) rootView, frameLayout);
  }

}
