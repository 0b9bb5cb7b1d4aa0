/*
 * Wraps the one_reader_activity layout, whose root is a ConstraintLayout, in an object holding
 * typed references to its fragment container and its frame container. Both inflate overloads
 * inflate the layout detached, optionally add it to the parent, then pass the root to bind. bind
 * looks up each required child by ID and throws a NullPointerException naming the first ID it
 * cannot find.
 */
package com.evdarix.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class OneReaderActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final FrameLayout oneReaderContainer;

  private OneReaderActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView container, @NonNull FrameLayout oneReaderContainer) {
    this.rootView = rootView;
    this.container = container;
    this.oneReaderContainer = oneReaderContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneReaderActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneReaderActivityBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so it returns the layout root itself rather
    // than parent. When attachToParent is true, parent must be non-null, because addView is then
    // called on it.
    View root = inflater.inflate(R.layout.one_reader_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneReaderActivityBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this block with id still holding the ID that failed, which
    // skips the return and reaches the exception below.
    missingId: {
      id = R.id.container;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.one_reader_container;
      FrameLayout oneReaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (oneReaderContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new OneReaderActivityBinding((ConstraintLayout) rootView, container,
          oneReaderContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
