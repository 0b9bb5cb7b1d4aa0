/*
 * Binds the signup_password_fragment layout, whose root is a ScrollView, to typed fields for the
 * step title, description, password field, previous and next buttons, and an optional footer.
 * inflate creates the tree and delegates to bind. bind resolves each required child in a fixed
 * order and throws with the first id it cannot find, but it allows the footer to be absent.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;
import fr.dratetro.utils.LKButtonNew;
import fr.dratetro.utils.LKFloatingEditText;
import fr.dratetro.utils.LKTextViewNew;

public final class SignupPasswordFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LKButtonNew previousButton;

  @NonNull
  public final LKTextViewNew descriptionText;

  @NonNull
  public final LKFloatingEditText passwordEditText;

  /**
   * Null when the inflated layout variant has no signup_password_footer_layout, so every use needs
   * a null check.
   */
  @Nullable
  public final ConstraintLayout footerLayout;

  @NonNull
  public final LKButtonNew nextButton;

  @NonNull
  public final LKTextViewNew stepTitle;

  private SignupPasswordFragmentBinding(@NonNull ScrollView rootView,
      @NonNull LKButtonNew previousButton, @NonNull LKTextViewNew descriptionText,
      @NonNull LKFloatingEditText passwordEditText, @Nullable ConstraintLayout footerLayout,
      @NonNull LKButtonNew nextButton, @NonNull LKTextViewNew stepTitle) {
    this.rootView = rootView;
    this.previousButton = previousButton;
    this.descriptionText = descriptionText;
    this.passwordEditText = passwordEditText;
    this.footerLayout = footerLayout;
    this.nextButton = nextButton;
    this.stepTitle = stepTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag defers attaching, and parent only provides layout params here. addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.signup_password_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupPasswordFragmentBinding bind(@NonNull View rootView) {
    // Breaks out to the error path with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.signup_email_previous_button;
      LKButtonNew previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.signup_password_description_text;
      LKTextViewNew descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.signup_password_edit_text;
      LKFloatingEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      // Optional view, may be absent in some layout variants.
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView,
          R.id.signup_password_footer_layout);

      // id is reassigned only for required views. The footer lookup leaves it untouched because a
      // null footer never reaches the error path.
      id = R.id.signup_password_next_button;
      LKButtonNew nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.signup_password_step_title;
      LKTextViewNew stepTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView. Any other root type fails here with
      // ClassCastException, even after every child was found.
      return new SignupPasswordFragmentBinding((ScrollView) rootView, previousButton,
          descriptionText, passwordEditText, footerLayout, nextButton, stepTitle);
    }
    // getResourceName turns the int id into its full resource name. For example, a missing next
    // button gives a message ending in signup_password_next_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
