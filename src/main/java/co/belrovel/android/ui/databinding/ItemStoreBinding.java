/*
 * Binds a store list item whose root is a ConstraintLayout holding a cover image, a logo and a
 * name. Unlike the bindings that inflate into a parent, inflate here creates a standalone root and
 * adds it to a parent only on request. bind then checks three child ids in order. contentLayout
 * and getRoot refer to the same root object.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemStoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView coverView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final TextView nameView;

  private ItemStoreBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView coverView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView logoView,
      @NonNull TextView nameView) {
    this.rootView = rootView;
    this.coverView = coverView;
    this.contentLayout = contentLayout;
    this.logoView = logoView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoreBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.store_cover;
      ImageView coverView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.store_logo;
      ImageView logoView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      // The root doubles as contentLayout, so this step has no id to report. A root that is not a
      // ConstraintLayout throws ClassCastException here, but only after the cover and logo lookups
      // have passed.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.store_name;
      TextView nameView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      // rootView is cast again for the root field; it is the same object as contentLayout.
      return new ItemStoreBinding((ConstraintLayout) rootView, coverView, contentLayout, logoView,
          nameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent type to resolve against, and
    // the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoreBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout_ attributes become LayoutParams for that parent
    // type. attachToRoot is false, so the root is not added here.
    View root = inflater.inflate(R.layout.item_store, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it; the root
      // becomes parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }
}
