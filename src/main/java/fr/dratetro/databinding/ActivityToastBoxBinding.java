/*
 * Gives typed access to the toast box layout: a LinearLayout container, an LKButtonNew and an
 * LKToastView, all under a RelativeLayout root. inflate builds the layout and passes its root to
 * bind. bind looks up the three children by id in a fixed order and throws NullPointerException
 * naming the first missing one.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;
import fr.dratetro.utils.LKButtonNew;
import fr.dratetro.views.LKToastView;

public final class ActivityToastBoxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LKButtonNew animateButton;

  @NonNull
  public final LKToastView classicToast;

  private ActivityToastBoxBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout container, @NonNull LKButtonNew animateButton,
      @NonNull LKToastView classicToast) {
    this.rootView = rootView;
    this.container = container;
    this.animateButton = animateButton;
    this.classicToast = classicToast;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToastBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToastBoxBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so this call returns the layout's own root. It is added to
    // parent only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_toast_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToastBoxBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    // Lookups run container, toast_box_animate_button, then toast_box_classic_toast. A null result
    // jumps past the return with id still set to that view's id.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.toast_box_animate_button;
      LKButtonNew animateButton = ViewBindings.findChildViewById(rootView, id);
      if (animateButton == null) {
        break missingId;
      }

      id = R.id.toast_box_classic_toast;
      LKToastView classicToast = ViewBindings.findChildViewById(rootView, id);
      if (classicToast == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityToastBoxBinding((RelativeLayout) rootView, container, animateButton,
          classicToast);
    }
    // Reached only through a break, so id always names a view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
