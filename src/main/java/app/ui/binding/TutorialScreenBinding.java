/*
 * Wraps the tutorial_screen layout: a RecyclerView, a CardView, and close and dismiss buttons,
 * each exposed as a typed field. inflate builds the screen and calls bind, which finds all four
 * views or throws, so the recycler can be given an adapter as soon as the binding exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

/**
 * Binding of layout tutorial_screen: the reader's tutorial, a pager of cards with a close button above and a dismiss button below.
 */
public final class TutorialScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final Button dismissButton;

  @NonNull
  public final CardView recyclerCardView;

  @NonNull
  public final RecyclerView recyclerView;

  private TutorialScreenBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView closeButton, @NonNull Button dismissButton, @NonNull CardView recyclerCardView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.dismissButton = dismissButton;
    this.recyclerCardView = recyclerCardView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialScreenBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the screen's own root; when attachToParent
    // is true, the root is then added to parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.tutorial_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialScreenBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run close_button, dismiss_button, recycler_card_view, recycler_view; a null result
    // breaks to the throw with id still naming that view, so a screen missing both buttons reports
    // only close_button.
    missingId: {
      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dismiss_button;
      Button dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.recycler_card_view;
      CardView recyclerCardView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCardView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws.
      return new TutorialScreenBinding((ConstraintLayout) rootView, closeButton, dismissButton, recyclerCardView, recyclerView);
    }
    // Reached only through a break, never after the return above, so id always holds the lookup
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
