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

import m6.a_2;
import m6.b_2;

import app.skeleton.ViewIds;
import app.skeleton.LayoutResources;

/**
 * View binding for LayoutResources.noBlockScreen, also bound by FragmentBlocksBinding for its
 * included screen.
 */
public final class NoBlockScreenBinding implements a_2 {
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
    // Inflates detached and adds the root manually; attachToParent with a null parent throws.
    View root = inflater.inflate(LayoutResources.noBlockScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoBlockScreenBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // id is set before each lookup, so a failure reports the first missing view by name.
    missingId: {
      id = ViewIds.actionButton;
      Button actionButton = (Button) b_2.a(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.imageView;
      ImageView imageView = (ImageView) b_2.a(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // contentLayout is the root view itself, so it needs no lookup and cannot be missing.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = ViewIds.messageText;
      TextView messageText = (TextView) b_2.a(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new NoBlockScreenBinding((ConstraintLayout) rootView, actionButton, imageView, root,
          messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException naming the first id that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
