/*
 * Maps the minimal article card layout onto eighteen typed fields under a RelativeLayout root.
 * These cover the title, snippet, category, date, reading duration, publication title, logo, prime
 * image, save button and the containers that lay them out. inflate creates the tree and passes its
 * root to bind. bind searches for each child by id, one after another. The first view it cannot
 * find stops the search and raises a NullPointerException naming that id, so a returned instance
 * always has every field set.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextViewNew;
import fr.dratetro.views.favoriteArticleButton.LKFavoritesArticleButton;
import fr.dratetro.views.imageView.LKImageView;
import fr.dratetro.views.imageView.LKImageViewWithCorners;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ArticleMinimalViewmodelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * The layout's ids carry a minimal_card_ prefix that the field names drop. For example,
   * R.id.minimal_card_save_btn is bound to saveButton and R.id.minimal_card_article_title to
   * title.
   */
  @NonNull
  public final LKTextViewNew publishedDate;

  @NonNull
  public final LKTextViewNew readingDuration;

  @NonNull
  public final LKTextViewNew snippet;

  @NonNull
  public final LKTextViewNew title;

  @NonNull
  public final LKTextViewNew category;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final RelativeLayout footerLayout;

  /**
   * itemDivider is typed as plain View, so the layout may use any view class for the divider.
   */
  @NonNull
  public final View itemDivider;

  /**
   * itemView is a child found by R.id.minimal_card_item_view. It is held apart from the root field
   * that getRoot returns.
   */
  @NonNull
  public final RelativeLayout itemView;

  @NonNull
  public final RelativeLayout logoContainer;

  @NonNull
  public final LKImageView logoImage;

  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final LKImageViewWithCorners primeImage;

  @NonNull
  public final RelativeLayout primeImageLayout;

  @NonNull
  public final LKTextViewNew publicationTitle;

  @NonNull
  public final LKFavoritesArticleButton saveButton;

  @NonNull
  public final RelativeLayout separatorPoint;

  /**
   * All eighteen arguments are positional. Six are LKTextViewNew and eight are RelativeLayout, so
   * reordering the call at the end of bind would compile but bind fields to the wrong views.
   */
  private ArticleMinimalViewmodelBinding(@NonNull RelativeLayout root,
      @NonNull LKTextViewNew publishedDate, @NonNull LKTextViewNew readingDuration,
      @NonNull LKTextViewNew snippet, @NonNull LKTextViewNew title,
      @NonNull LKTextViewNew category, @NonNull LinearLayout contentContainer,
      @NonNull RelativeLayout footerLayout, @NonNull View itemDivider,
      @NonNull RelativeLayout itemView, @NonNull RelativeLayout logoContainer,
      @NonNull LKImageView logoImage, @NonNull RelativeLayout mainView,
      @NonNull RelativeLayout parentLayout, @NonNull LKImageViewWithCorners primeImage,
      @NonNull RelativeLayout primeImageLayout, @NonNull LKTextViewNew publicationTitle,
      @NonNull LKFavoritesArticleButton saveButton, @NonNull RelativeLayout separatorPoint) {
    this.root = root;
    this.publishedDate = publishedDate;
    this.readingDuration = readingDuration;
    this.snippet = snippet;
    this.title = title;
    this.category = category;
    this.contentContainer = contentContainer;
    this.footerLayout = footerLayout;
    this.itemDivider = itemDivider;
    this.itemView = itemView;
    this.logoContainer = logoContainer;
    this.logoImage = logoImage;
    this.mainView = mainView;
    this.parentLayout = parentLayout;
    this.primeImage = primeImage;
    this.primeImageLayout = primeImageLayout;
    this.publicationTitle = publicationTitle;
    this.saveButton = saveButton;
    this.separatorPoint = separatorPoint;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ArticleMinimalViewmodelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleMinimalViewmodelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent only supplies layout params, and the layout's root is
    // returned. Attaching, when asked for, is done by addView so that bind still gets the card
    // root.
    View root = inflater.inflate(R.layout.article_minimal_viewmodel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleMinimalViewmodelBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order written here, which matches the constructor arguments. If, say,
    // both the snippet and the logo image are missing, the break happens at
    // minimal_card_article_snippet, and only that id appears in the message.
    missingId: {
      id = R.id.minimal_card_article_published_date;
      LKTextViewNew publishedDate = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (publishedDate == null) {
        break missingId;
      }

      id = R.id.minimal_card_article_reading_duration;
      LKTextViewNew readingDuration = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (readingDuration == null) {
        break missingId;
      }

      id = R.id.minimal_card_article_snippet;
      LKTextViewNew snippet = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (snippet == null) {
        break missingId;
      }

      id = R.id.minimal_card_article_title;
      LKTextViewNew title = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.minimal_card_category;
      LKTextViewNew category = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.minimal_card_content_container;
      LinearLayout contentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.minimal_card_footer_layout;
      RelativeLayout footerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.minimal_card_item_divider;
      // No cast is needed because the field type is View.
      View itemDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider == null) {
        break missingId;
      }

      id = R.id.minimal_card_item_view;
      RelativeLayout itemView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }

      id = R.id.minimal_card_logo_container;
      RelativeLayout logoContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (logoContainer == null) {
        break missingId;
      }

      id = R.id.minimal_card_logo_image;
      LKImageView logoImage = (LKImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.minimal_card_main_view;
      RelativeLayout mainView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.minimal_card_parent_layout;
      RelativeLayout parentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.minimal_card_prime_image;
      // This lookup needs an LKImageViewWithCorners, while the logo lookup above accepts
      // LKImageView. A layout change to either view's class must keep these casts valid, or a
      // ClassCastException is thrown.
      LKImageViewWithCorners primeImage = (LKImageViewWithCorners) ViewBindings.findChildViewById(rootView, id);
      if (primeImage == null) {
        break missingId;
      }

      id = R.id.minimal_card_prime_image_layout;
      RelativeLayout primeImageLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (primeImageLayout == null) {
        break missingId;
      }

      id = R.id.minimal_card_publication_title;
      LKTextViewNew publicationTitle = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (publicationTitle == null) {
        break missingId;
      }

      id = R.id.minimal_card_save_btn;
      LKFavoritesArticleButton saveButton = (LKFavoritesArticleButton) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.minimal_card_separator_point;
      RelativeLayout separatorPoint = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (separatorPoint == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so bind rejects trees whose top view is of another
      // class with a ClassCastException.
      return new ArticleMinimalViewmodelBinding((RelativeLayout) rootView, publishedDate,
          readingDuration, snippet, title, category, contentContainer, footerLayout, itemDivider,
          itemView, logoContainer, logoImage, mainView, parentLayout, primeImage,
          primeImageLayout, publicationTitle, saveButton, separatorPoint);
    }
    // id still holds the last id searched, and getResourceName reports it as package:type/entry in
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
