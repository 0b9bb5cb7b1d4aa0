/*
 * Wraps one tutorial_item card and exposes its five text views and its image as typed, non-null
 * fields. The inflate overloads create the card and call bind, which checks all six views before
 * building the binding. The binding only holds references; filling the views is left to the code
 * that uses it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

/**
 * Binding of layout tutorial_item: one tutorial card (sur-title, title, sub-title, image, description and the available-articles sample).
 */
public final class TutorialItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView availableArticles;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tutorialSubtitle;

  @NonNull
  public final TextView tutorialSurtitle;

  /**
   * Five of the six arguments are TextViews, in the same alphabetical order bind uses, so the
   * compiler cannot catch two of them passed in swapped places; keep this order matched with the
   * call in bind.
   */
  private TutorialItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView availableArticles, @NonNull TextView description, @NonNull ImageView image, @NonNull TextView title, @NonNull TextView tutorialSubtitle, @NonNull TextView tutorialSurtitle) {
    this.rootView = rootView;
    this.availableArticles = availableArticles;
    this.description = description;
    this.image = image;
    this.title = title;
    this.tutorialSubtitle = tutorialSubtitle;
    this.tutorialSurtitle = tutorialSurtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout params the XML gives the card's root are not applied; use
    // the other overload with a parent when the card's size matters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tutorial_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialItemBinding bind(@NonNull View rootView) {
    int id;
    // All six lookups share one failure path: each assigns id before searching, so a break leaves
    // id on the view not found. If title is missing, the message ends in id/title, and
    // tutorial_subtitle and tutorial_surtitle are never searched.
    missingId: {
      id = R.id.available_articles;
      TextView availableArticles = ViewBindings.findChildViewById(rootView, id);
      if (availableArticles == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tutorial_subtitle;
      TextView tutorialSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tutorialSubtitle == null) {
        break missingId;
      }

      id = R.id.tutorial_surtitle;
      TextView tutorialSurtitle = ViewBindings.findChildViewById(rootView, id);
      if (tutorialSurtitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new TutorialItemBinding((ConstraintLayout) rootView, availableArticles, description, image, title, tutorialSubtitle, tutorialSurtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
