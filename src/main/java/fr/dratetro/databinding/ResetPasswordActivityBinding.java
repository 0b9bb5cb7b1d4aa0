/*
 * Binds the views of the reset_password_activity layout, whose root must be a ScrollView, to typed
 * final fields. Callers either use inflate to build the view tree or call bind on a tree that
 * already exists, and both paths end in bind. bind looks up each required child by id and then
 * either constructs the holder or throws, naming the first missing id. getRoot hands back the root
 * so it can be set as content or added to a parent.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ResetPasswordActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout loaderContainer;

  @NonNull
  public final ImageView loaderImageView;

  @NonNull
  public final FrameLayout resetContainerLayout;

  @NonNull
  public final ImageView resetPasswordClose;

  /**
   * Holds the same object as rootView, because bind fills both from one cast of the root, so this
   * field and getRoot always agree.
   */
  @NonNull
  public final ScrollView scrollView;

  private ResetPasswordActivityBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout loaderContainer, @NonNull ImageView loaderImageView,
      @NonNull FrameLayout resetContainerLayout, @NonNull ImageView resetPasswordClose,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.loaderContainer = loaderContainer;
    this.loaderImageView = loaderImageView;
    this.resetContainerLayout = resetContainerLayout;
    this.resetPasswordClose = resetPasswordClose;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetPasswordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResetPasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for that parent without
    // attaching the root. Attaching is done separately below, so bind always receives the layout's
    // own root. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.reset_password_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResetPasswordActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Children are checked in a fixed order, and id is reassigned before each lookup, so when the
    // block is left early id holds the first id that came back null. For example, a tree lacking
    // only reset_password_close exits after three successful lookups with id set to that one.
    missingId: {
      id = R.id.loader_container;
      ConstraintLayout loaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (loaderContainer == null) {
        break missingId;
      }

      id = R.id.loader_image_view;
      ImageView loaderImageView = ViewBindings.findChildViewById(rootView, id);
      if (loaderImageView == null) {
        break missingId;
      }

      id = R.id.reset_container_layout;
      FrameLayout resetContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (resetContainerLayout == null) {
        break missingId;
      }

      id = R.id.reset_password_close;
      ImageView resetPasswordClose = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordClose == null) {
        break missingId;
      }

      // The root is taken by cast rather than looked up, since it is the layout itself; a root of
      // any other type raises ClassCastException here.
      ScrollView scrollView = (ScrollView) rootView;

      return new ResetPasswordActivityBinding((ScrollView) rootView, loaderContainer,
          loaderImageView, resetContainerLayout, resetPasswordClose, scrollView);
    }
    // Turns the numeric id into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
