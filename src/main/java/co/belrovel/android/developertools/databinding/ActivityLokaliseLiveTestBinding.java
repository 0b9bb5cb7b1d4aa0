/*
 * Binds the views of the activity_lokalise_live_test layout to typed, non-null fields. inflate
 * builds the view tree and passes its root to bind, and bind looks up each required child by ID.
 * The holder is built only when every lookup succeeds, and otherwise bind throws and names the
 * first view it could not find. The root must be a ConstraintLayout; it is returned by getRoot and
 * also stored as the container field. The constructor is private, so instances come only from
 * inflate or bind.
 */
package co.belrovel.android.developertools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class ActivityLokaliseLiveTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText valueInput;

  @NonNull
  public final EditText extraInput;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputLayout valueLayout;

  @NonNull
  public final TextInputLayout extraLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView footerView;

  /**
   * Stores the views exactly as passed, with no checks of its own; the non-null guarantee on each
   * field comes from the lookups in bind.
   */
  private ActivityLokaliseLiveTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button submitButton, @NonNull ConstraintLayout container, @NonNull EditText nameInput,
      @NonNull EditText valueInput, @NonNull EditText extraInput,
      @NonNull TextInputLayout nameLayout, @NonNull TextInputLayout valueLayout,
      @NonNull TextInputLayout extraLayout, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull TextView footerView) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.container = container;
    this.nameInput = nameInput;
    this.valueInput = valueInput;
    this.extraInput = extraInput;
    this.nameLayout = nameLayout;
    this.valueLayout = valueLayout;
    this.extraLayout = extraLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLokaliseLiveTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityLokaliseLiveTestBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached so parent's layout params can apply to the root;
    // attaching is a separate step that follows.
    View root = inflater.inflate(R.layout.activity_lokalise_live_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLokaliseLiveTestBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so that after a break the code past the labeled
    // block can report which view was missing.
    int id;
    // The lookups run in a fixed order from submit_button to footer_view; the first null result
    // jumps past the return, so the views after it are never searched.
    missingId: {
      id = R.id.submit_button;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // container is not looked up: it is the root view itself cast to ConstraintLayout, so a root
      // of any other type throws ClassCastException here rather than the missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.name_input;
      EditText nameInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.value_input;
      EditText valueInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (valueInput == null) {
        break missingId;
      }

      id = R.id.extra_input;
      EditText extraInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (extraInput == null) {
        break missingId;
      }

      id = R.id.name_layout;
      TextInputLayout nameLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.value_layout;
      TextInputLayout valueLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (valueLayout == null) {
        break missingId;
      }

      id = R.id.extra_layout;
      TextInputLayout extraLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (extraLayout == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.footer_view;
      TextView footerView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      return new ActivityLokaliseLiveTestBinding((ConstraintLayout) rootView, submitButton,
          container, nameInput, valueInput, extraInput, nameLayout, valueLayout, extraLayout,
          titleView, subtitleView, footerView);
    }
    // getResourceName turns the integer ID into its full package:type/entry name, so the message
    // identifies the layout ID that failed rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
