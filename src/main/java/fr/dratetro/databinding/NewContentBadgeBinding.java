/*
 * Wraps the new_content_badge layout, whose LinearLayout root is the only view referenced. There
 * are no child lookups, so bind cannot fail on a missing id.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;

public final class NewContentBadgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout container;

  private NewContentBadgeBinding(@NonNull LinearLayout root, @NonNull LinearLayout container) {
    this.root = root;
    this.container = container;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return root;
  }

  @NonNull
  public static NewContentBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewContentBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent combined with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.new_content_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewContentBadgeBinding bind(@NonNull View rootView) {
    // Without this check, a null rootView would pass both casts and be stored, since casting null
    // succeeds in Java.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container and root end up as the same object. A root of another class throws
    // ClassCastException.
    LinearLayout container = (LinearLayout) rootView;

    return new NewContentBadgeBinding((LinearLayout) rootView, container);
  }
}
