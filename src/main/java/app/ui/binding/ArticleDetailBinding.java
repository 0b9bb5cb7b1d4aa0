/*
 * Wraps an inflated article-detail layout whose root must be a ConstraintLayout, giving typed
 * final references to eight child views found by id plus the root itself, stored as container. The
 * static bind method looks up each required id in turn, stops at the first that yields null and
 * reports it by resource name in a NullPointerException. Once all are found, bind passes them to
 * the private constructor, which only stores them. No view is created or changed here, so the
 * caller must inflate the layout and call bind on a view tree that already contains every listed
 * id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.evdarix.onereader.feature.base.view.OrTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.dratetro.R;

public final class ArticleDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView actionImage;

  @NonNull
  public final View nextSeparator;

  /**
   * container is the root view itself, stored a second time under its own name, so getRoot() and
   * container return one instance.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Group readingTimeGroup;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final AppCompatImageView coverImage;

  @NonNull
  public final OrTextView actionText;

  @NonNull
  public final OrTextView next;

  @NonNull
  public final OrTextView articleTitle;

  /**
   * Parameters follow the lookup order in bind, not the field order. Three are OrTextView and two
   * are AppCompatImageView, so swapping same-typed arguments still compiles but wires the wrong
   * view to a field.
   */
  private ArticleDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull OrTextView articleTitle, @NonNull ImageView nextButton, @NonNull OrTextView next,
      @NonNull AppCompatImageView coverImage, @NonNull View nextSeparator,
      @NonNull ConstraintLayout container, @NonNull Group readingTimeGroup,
      @NonNull AppCompatImageView actionImage, @NonNull OrTextView actionText) {
    this.rootView = rootView;
    this.actionImage = actionImage;
    this.nextSeparator = nextSeparator;
    this.container = container;
    this.readingTimeGroup = readingTimeGroup;
    this.nextButton = nextButton;
    this.coverImage = coverImage;
    this.actionText = actionText;
    this.next = next;
    this.articleTitle = articleTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleDetailBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the first required view that is missing.
    int id;
    missingId: {
      id = R.id.detail_title;
      // Each lookup searches the descendants of rootView. The generic result is cast to the
      // declared type on assignment, so a view with the right id but another class throws
      // ClassCastException rather than reaching the missing-id path.
      OrTextView articleTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      id = R.id.next_article_button;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.detail_subtitle;
      OrTextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.detail_thumbnail;
      AppCompatImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.detail_overlay;
      View nextSeparator = ViewBindings.findChildViewById(rootView, id);
      if (nextSeparator == null) {
        break missingId;
      }

      // The root is cast here, before the readingTimeGroup and action lookups, so a root of the wrong type
      // throws ClassCastException even if later views are missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.detail_group;
      Group readingTimeGroup = ViewBindings.findChildViewById(rootView, id);
      if (readingTimeGroup == null) {
        break missingId;
      }

      id = R.id.action_image;
      AppCompatImageView actionImage = ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      id = R.id.action_text;
      OrTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      return new ArticleDetailBinding((ConstraintLayout) rootView, articleTitle, nextButton,
          next, coverImage, nextSeparator, container, readingTimeGroup, actionImage, actionText);
    }
    // Reached only through a break, so id names the first absent view. For example, if
    // detail_title and next_article_button are found but detail_subtitle is not, the message ends
    // with the resource name for detail_subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
