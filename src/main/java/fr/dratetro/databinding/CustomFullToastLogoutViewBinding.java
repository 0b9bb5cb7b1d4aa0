/*
 * Binds the full logout toast layout: an action button, a circular view and a message text, under
 * a RelativeLayout root. inflate builds the layout and passes its root to bind. bind resolves the
 * three children by id, reports the first missing one by resource name, and reuses the root as
 * toastContainer.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class CustomFullToastLogoutViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button actionButton;

  /**
   * Declared as a plain View despite its name, so text methods need a cast by the caller.
   */
  @NonNull
  public final View circularTextView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final RelativeLayout toastContainer;

  private CustomFullToastLogoutViewBinding(@NonNull RelativeLayout rootView,
      @NonNull Button actionButton, @NonNull View circularTextView, @NonNull TextView messageText,
      @NonNull RelativeLayout toastContainer) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.circularTextView = circularTextView;
    this.messageText = messageText;
    this.toastContainer = toastContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFullToastLogoutViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFullToastLogoutViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout's root. A true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.custom_full_toast_logout_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFullToastLogoutViewBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    // Lookups run button_action, circular_textView, then message_text. The first null result
    // breaks out with id set to that view's id.
    missingId: {
      id = R.id.button_action;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.circular_textView;
      View circularTextView = ViewBindings.findChildViewById(rootView, id);
      if (circularTextView == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // toastContainer is the root itself, not a child, so no lookup is done and no id is tracked.
      // A non-RelativeLayout root throws ClassCastException.
      RelativeLayout toastContainer = (RelativeLayout) rootView;

      return new CustomFullToastLogoutViewBinding((RelativeLayout) rootView, actionButton,
          circularTextView, messageText, toastContainer);
    }
    // Reached only through a break, so the resource name is always that of a view the lookup could
    // not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
