/*
 * Holds typed references to the views of the or_articles_personalize_buttons layout: five
 * MaterialButtons, five FrameLayouts, a progress bar and a LinearLayout. Unlike a detached
 * inflate, inflate here adds the layout's views straight into the given parent and binds the
 * parent itself. As a result, getRoot returns the caller's container rather than a view from the
 * layout. bind checks twelve IDs in a fixed order and throws a NullPointerException naming the
 * first one it cannot find.
 */
package com.evdarix.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class OrArticlesPersonalizeButtonsBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever bind received; after inflate it is the parent
   * ViewGroup passed by the caller.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton audioButton;

  @NonNull
  public final FrameLayout audioConstraint;

  @NonNull
  public final MaterialButton bookmarkButton;

  @NonNull
  public final FrameLayout bookmarkConstraint;

  @NonNull
  public final MaterialButton listenButton;

  @NonNull
  public final FrameLayout listenConstraint;

  @NonNull
  public final ProgressBar listenProgressBar;

  @NonNull
  public final LinearLayout personalizeBottomButtons;

  @NonNull
  public final MaterialButton personalizeButton;

  @NonNull
  public final FrameLayout personalizeConstraint;

  @NonNull
  public final MaterialButton shareButton;

  @NonNull
  public final FrameLayout shareConstraint;

  private OrArticlesPersonalizeButtonsBinding(@NonNull View rootView,
      @NonNull MaterialButton audioButton, @NonNull FrameLayout audioConstraint,
      @NonNull MaterialButton bookmarkButton, @NonNull FrameLayout bookmarkConstraint,
      @NonNull MaterialButton listenButton, @NonNull FrameLayout listenConstraint,
      @NonNull ProgressBar listenProgressBar, @NonNull LinearLayout personalizeBottomButtons,
      @NonNull MaterialButton personalizeButton, @NonNull FrameLayout personalizeConstraint,
      @NonNull MaterialButton shareButton, @NonNull FrameLayout shareConstraint) {
    this.rootView = rootView;
    this.audioButton = audioButton;
    this.audioConstraint = audioConstraint;
    this.bookmarkButton = bookmarkButton;
    this.bookmarkConstraint = bookmarkConstraint;
    this.listenButton = listenButton;
    this.listenConstraint = listenConstraint;
    this.listenProgressBar = listenProgressBar;
    this.personalizeBottomButtons = personalizeBottomButtons;
    this.personalizeButton = personalizeButton;
    this.personalizeConstraint = personalizeConstraint;
    this.shareButton = shareButton;
    this.shareConstraint = shareConstraint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OrArticlesPersonalizeButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this check fails fast with the name
    // "parent". Without it, a null parent would leave the inflated views unattached and bind would
    // then receive null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent. Its return value is dropped
    // because bind runs on parent, where the new views now sit after any children parent already
    // had.
    inflater.inflate(R.layout.or_articles_personalize_buttons, parent);
    // Lookups walk parent's children in order and return the first match. A view with a matching
    // ID among children that parent held before this call is therefore found instead of the newly
    // inflated one.
    return bind(parent);
  }

  @NonNull
  public static OrArticlesPersonalizeButtonsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, and a null result breaks out with that ID.
    // Example: if audio_button is found but audio_constraint is not, id holds
    // R.id.audio_constraint and the message names that entry.
    missingId: {
      id = R.id.audio_button;
      // findChildViewById searches the root's children and their descendants but never the root
      // itself, so none of these twelve IDs can be satisfied by rootView.
      MaterialButton audioButton = ViewBindings.findChildViewById(rootView, id);
      if (audioButton == null) {
        break missingId;
      }

      id = R.id.audio_constraint;
      FrameLayout audioConstraint = ViewBindings.findChildViewById(rootView, id);
      if (audioConstraint == null) {
        break missingId;
      }

      id = R.id.bookmark_button;
      MaterialButton bookmarkButton = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkButton == null) {
        break missingId;
      }

      id = R.id.bookmark_constraint;
      FrameLayout bookmarkConstraint = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkConstraint == null) {
        break missingId;
      }

      id = R.id.listen_button;
      MaterialButton listenButton = ViewBindings.findChildViewById(rootView, id);
      if (listenButton == null) {
        break missingId;
      }

      id = R.id.listen_constraint;
      FrameLayout listenConstraint = ViewBindings.findChildViewById(rootView, id);
      if (listenConstraint == null) {
        break missingId;
      }

      id = R.id.listen_progress_bar;
      ProgressBar listenProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (listenProgressBar == null) {
        break missingId;
      }

      id = R.id.personalize_bottom_buttons;
      LinearLayout personalizeBottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (personalizeBottomButtons == null) {
        break missingId;
      }

      id = R.id.personalize_button;
      MaterialButton personalizeButton = ViewBindings.findChildViewById(rootView, id);
      if (personalizeButton == null) {
        break missingId;
      }

      id = R.id.personalize_constraint;
      FrameLayout personalizeConstraint = ViewBindings.findChildViewById(rootView, id);
      if (personalizeConstraint == null) {
        break missingId;
      }

      id = R.id.share_button;
      MaterialButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.share_constraint;
      FrameLayout shareConstraint = ViewBindings.findChildViewById(rootView, id);
      if (shareConstraint == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded, so every field of the new binding is
      // non-null.
      return new OrArticlesPersonalizeButtonsBinding(rootView, audioButton, audioConstraint,
          bookmarkButton, bookmarkConstraint, listenButton, listenConstraint, listenProgressBar,
          personalizeBottomButtons, personalizeButton, personalizeConstraint, shareButton,
          shareConstraint);
    }
    // getResourceName turns the numeric ID into its package:type/entry form for the message; it
    // runs only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
