/*
 * Binds the four views of the push solicitation layout: an accept Button, a close ImageButton and
 * two text views. A caller inflates the layout into an existing parent, which bind then searches
 * by id in the order accept, close, message, action. The first id not found stops the search and
 * is reported in a NullPointerException. Each field is set once in the private constructor, and
 * the root is the parent that was passed in.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class PushSolicitationWidgetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button acceptButton;

  /**
   * Typed as ImageButton, unlike acceptButton's Button. A view under push_close_button of an
   * unrelated class fails with ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView actionText;

  private PushSolicitationWidgetBinding(@NonNull View rootView, @NonNull Button acceptButton,
      @NonNull ImageButton closeButton, @NonNull TextView messageText,
      @NonNull TextView actionText) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.closeButton = closeButton;
    this.messageText = messageText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PushSolicitationWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so when several ids are missing only the earliest, starting with
    // push_accept_button, is named in the exception.
    missingId: {
      id = R.id.push_accept_button;
      Button acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.push_close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.push_message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.push_action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      return new PushSolicitationWidgetBinding(rootView, acceptButton, closeButton, messageText,
          actionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PushSolicitationWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Runtime guard. Without it, a null parent would be passed on to the inflater and then to
    // bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_push_solicitation_widget, parent);
    return bind(parent);
  }
}
