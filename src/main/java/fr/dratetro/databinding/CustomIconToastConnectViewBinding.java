/*
 * Binds the icon connect toast layout: a circular view and a message text under a RelativeLayout
 * root, which is also exposed as toastContainer. inflate builds the layout and hands its root to
 * bind. bind resolves the two children by id and throws NullPointerException naming the first
 * missing one.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class CustomIconToastConnectViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so text-specific calls need a cast.
   */
  @NonNull
  public final View circularTextView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final RelativeLayout toastContainer;

  private CustomIconToastConnectViewBinding(@NonNull RelativeLayout rootView,
      @NonNull View circularTextView, @NonNull TextView messageText,
      @NonNull RelativeLayout toastContainer) {
    this.rootView = rootView;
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
  public static CustomIconToastConnectViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomIconToastConnectViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back. Attaching happens below only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.custom_icon_toast_connect_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomIconToastConnectViewBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    // circular_textView is checked before message_text. If both are absent, circular_textView is
    // the one reported.
    missingId: {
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

      // The root is reused as toastContainer without a lookup. A root that is not a RelativeLayout
      // throws ClassCastException.
      RelativeLayout toastContainer = (RelativeLayout) rootView;

      return new CustomIconToastConnectViewBinding((RelativeLayout) rootView, circularTextView,
          messageText, toastContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
