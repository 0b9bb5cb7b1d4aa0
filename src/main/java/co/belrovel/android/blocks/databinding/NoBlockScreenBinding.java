/*
 * Binds the views of the no_block_screen layout: a ConstraintLayout root with an action button, an
 * image and a message text. inflate builds the tree and passes it to bind, which finds each child
 * by id and throws, naming the first one missing. contentLayout is not looked up; it is the root
 * view itself.
 */
package co.belrovel.android.blocks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

/**
 * View binding for R.layout.no_block_screen, also bound by FragmentBlocksBinding for its
 * included screen.
 */
public final class NoBlockScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView messageText;

  private NoBlockScreenBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull ImageView imageView, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.messageText = messageText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoBlockScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoBlockScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters here; the view is added afterwards when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.no_block_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoBlockScreenBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in the order action_button, image_view, message_text; if image_view and
      // message_text were both absent, the error would name image_view, because the search stops
      // at the first miss.
      id = R.id.action_button;
      Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root doubles as contentLayout, so it needs no lookup and can never trigger the
      // missing-view error; the cast fails with ClassCastException if the root is another type.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.message_text;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new NoBlockScreenBinding((ConstraintLayout) rootView, actionButton, imageView, root,
          messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
