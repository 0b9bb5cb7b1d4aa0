/*
 * Binds the new_badge_layout tree: a LinearLayout root, also exposed as container, and one
 * required ImageView child. inflate creates the tree and hands it to bind, which fails with the
 * missing id's resource name if the image is absent.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NewBadgeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView labelNewView;

  /**
   * Refers to the root view itself, not to a separate child.
   */
  @NonNull
  public final LinearLayout container;

  private NewBadgeLayoutBinding(@NonNull LinearLayout root, @NonNull ImageView labelNewView,
      @NonNull LinearLayout container) {
    this.root = root;
    this.labelNewView = labelNewView;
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
  public static NewBadgeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewBadgeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets matching LayoutParams. With attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.new_badge_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewBadgeLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned only on the failure branch. That is enough, because only a break reaches
      // the code that reads it.
      ImageView labelNewView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.menu_labelnew_view);
      if (labelNewView == null) {
        id = R.id.menu_labelnew_view;
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the child lookup
      // has succeeded.
      LinearLayout container = (LinearLayout) rootView;

      return new NewBadgeLayoutBinding((LinearLayout) rootView, labelNewView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
