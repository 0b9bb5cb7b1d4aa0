/*
 * Wraps an inflated article_discover_viewmodel layout and exposes its child views as final fields,
 * so callers reach them without looking them up again. An instance comes from an inflate overload,
 * which inflates the layout and hands the root to bind, or from calling bind on a view the caller
 * already has. bind resolves each child by resource ID. It stops at the first absent child with a
 * NullPointerException naming it; otherwise it passes every view to the private constructor, which
 * only stores them. After construction the binding keeps nothing but these references and does no
 * further work.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextViewNew;
import fr.dratetro.views.imageView.LKImageView;
import fr.dratetro.views.imageView.LKImageViewWithCorners;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ArticleDiscoverViewmodelBinding implements ViewBinding {
  @NonNull
  public final LKTextViewNew authorName;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final RelativeLayout coverContainer;

  @NonNull
  public final LKTextViewNew description;

  /**
   * Not looked up by ID: bind sets this to the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout cardLayout;

  @NonNull
  public final RelativeLayout logoContainer;

  @NonNull
  public final LKImageView logoImage;

  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final RelativeLayout parentLayout;

  /**
   * Kept as a plain View because bind stores the lookup result without casting it to any widget
   * class.
   */
  @NonNull
  public final View pointSeparator;

  @NonNull
  public final LKImageViewWithCorners primeImage;

  @NonNull
  public final LKTextViewNew publishedDate;

  @NonNull
  public final LKTextViewNew readingDuration;

  @NonNull
  public final ImageView saveButton;

  @NonNull
  public final RelativeLayout separator;

  @NonNull
  public final LKTextViewNew supTitle;

  @NonNull
  public final LKTextViewNew title;

  @NonNull
  public final RelativeLayout footerLayout;

  /**
   * The supplied or inflated root, cast to RelativeLayout in bind and returned by both getRoot and
   * getRootView.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Only stores references. The constructor is private, so bind is its only caller, and bind has
   * already rejected every null before getting here.
   */
  private ArticleDiscoverViewmodelBinding(@NonNull RelativeLayout rootView,
      @NonNull LKTextViewNew authorName, @NonNull LinearLayout contentContainer,
      @NonNull RelativeLayout coverContainer, @NonNull LKTextViewNew description,
      @NonNull RelativeLayout cardLayout, @NonNull RelativeLayout logoContainer,
      @NonNull LKImageView logoImage, @NonNull RelativeLayout mainView,
      @NonNull RelativeLayout parentLayout, @NonNull View pointSeparator,
      @NonNull LKImageViewWithCorners primeImage, @NonNull LKTextViewNew publishedDate,
      @NonNull LKTextViewNew readingDuration, @NonNull ImageView saveButton,
      @NonNull RelativeLayout separator, @NonNull LKTextViewNew supTitle,
      @NonNull LKTextViewNew title, @NonNull RelativeLayout footerLayout) {
    this.rootView = rootView;
    this.authorName = authorName;
    this.contentContainer = contentContainer;
    this.coverContainer = coverContainer;
    this.description = description;
    this.cardLayout = cardLayout;
    this.logoContainer = logoContainer;
    this.logoImage = logoImage;
    this.mainView = mainView;
    this.parentLayout = parentLayout;
    this.pointSeparator = pointSeparator;
    this.primeImage = primeImage;
    this.publishedDate = publishedDate;
    this.readingDuration = readingDuration;
    this.saveButton = saveButton;
    this.separator = separator;
    this.supTitle = supTitle;
    this.title = title;
    this.footerLayout = footerLayout;
  }

  /**
   * Meets the ViewBinding contract with the general View type by delegating to getRoot, so both
   * methods return the same object.
   */
  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached anywhere and receives no layout
   * parameters from a container.
   */
  @NonNull
  public static ArticleDiscoverViewmodelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleDiscoverViewmodelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent, when given, only lets it build layout
    // parameters for the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.article_discover_viewmodel, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated view whose subtree holds these IDs. The lookups run in a fixed
   * order that follows the ID names alphabetically, and that order decides which view is reported
   * when several are missing. For example, if both discover_card_logo_image and
   * discover_card_title are absent, logo_image is named.
   */
  @NonNull
  public static ArticleDiscoverViewmodelBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Leaving this labeled block with break skips the return and reaches the error path, with id
    // still holding the ID whose lookup failed.
    missingId: {
      // Setting id before each lookup is what lets the error path name the right view; a lookup
      // placed before its assignment would report the previous ID.
      id = R.id.discover_card_author_name;
      // A view that has this ID but a different class makes the cast throw ClassCastException
      // instead of producing the missing-view error.
      LKTextViewNew authorName = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.discover_card_content_container;
      LinearLayout contentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.discover_card_cover_container;
      RelativeLayout coverContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = R.id.discover_card_description;
      LKTextViewNew description = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The root is cast here, after four successful lookups, so a root that is not a
      // RelativeLayout fails with ClassCastException only once those children were found.
      RelativeLayout cardLayout = (RelativeLayout) rootView;

      id = R.id.discover_card_logo_container;
      RelativeLayout logoContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (logoContainer == null) {
        break missingId;
      }

      id = R.id.discover_card_logo_image;
      LKImageView logoImage = (LKImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.discover_card_main_view;
      RelativeLayout mainView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.discover_card_parent_layout;
      RelativeLayout parentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.discover_card_point_separator_view;
      View pointSeparator = ViewBindings.findChildViewById(rootView, id);
      if (pointSeparator == null) {
        break missingId;
      }

      id = R.id.discover_card_prime_image;
      LKImageViewWithCorners primeImage = (LKImageViewWithCorners) ViewBindings.findChildViewById(rootView, id);
      if (primeImage == null) {
        break missingId;
      }

      id = R.id.discover_card_published_date_text;
      LKTextViewNew publishedDate = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (publishedDate == null) {
        break missingId;
      }

      id = R.id.discover_card_reading_duration_text;
      LKTextViewNew readingDuration = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (readingDuration == null) {
        break missingId;
      }

      id = R.id.discover_card_save_btn;
      ImageView saveButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.discover_card_separator;
      RelativeLayout separator = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.discover_card_sup_title;
      LKTextViewNew supTitle = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (supTitle == null) {
        break missingId;
      }

      id = R.id.discover_card_title;
      LKTextViewNew title = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      RelativeLayout footerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null views, which the constructor's
      // @NonNull parameters rely on.
      return new ArticleDiscoverViewmodelBinding((RelativeLayout) rootView, authorName,
          contentContainer, coverContainer, description, cardLayout, logoContainer, logoImage,
          mainView, parentLayout, pointSeparator, primeImage, publishedDate, readingDuration,
          saveButton, separator, supTitle, title, footerLayout);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is signalled with a plain NullPointerException, not a dedicated type, so
    // any caller that catches it must expect that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
