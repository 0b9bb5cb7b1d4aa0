/*
 * Holds typed references to the twenty-one required views of the full article layout, from image
 * and text views to layouts, a Button, a PublicationLogoWidget and the audio tag views. inflate
 * adds the layout into a caller's parent and hands the parent to bind. bind looks up every id in a
 * fixed order, stops at the first one absent and throws a NullPointerException naming it. On
 * success the private constructor copies each view into a final field, so the binding is either
 * fully populated or not created at all.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;
import co.belrovel.android.widgets.publications.PublicationLogoWidget;

public final class WidgetArticleFullBinding implements ViewBinding {
  /**
   * The view given to bind. With inflate this is the parent container, which also holds whatever
   * else the caller placed in it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout leftLayout;

  @NonNull
  public final ConstraintLayout rightLayout;

  @NonNull
  public final PublicationLogoWidget publicationLogo;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView articleCover;

  @NonNull
  public final TextView articleReadingTime;

  @NonNull
  public final ImageView articleReadingTimeIcon;

  @NonNull
  public final ImageView audioAvailableIconTag;

  /**
   * Typed as a plain View, so whatever view class the layout uses under audio_read_tag is
   * accepted, while audioReadTagCheck beside it must be an ImageView.
   */
  @NonNull
  public final View audioReadTag;

  @NonNull
  public final ImageView audioReadTagCheck;

  /**
   * Many positional arguments with repeated types (ImageViews, TextViews, two ConstraintLayouts)
   * mean a swapped pair still compiles. Keep the order matching the fields and
   * the call in bind().
   */
  private WidgetArticleFullBinding(@NonNull View rootView, @NonNull ImageView imageView,
      @NonNull ConstraintLayout leftLayout, @NonNull ConstraintLayout rightLayout,
      @NonNull PublicationLogoWidget publicationLogo, @NonNull TextView titleText,
      @NonNull ImageView thumbImage, @NonNull TextView subtitleText, @NonNull ImageView badgeImage,
      @NonNull FrameLayout frameContainer, @NonNull LinearLayout linearContainer,
      @NonNull TextView captionText, @NonNull Button actionButton, @NonNull TextView footerText,
      @NonNull ImageView closeImage, @NonNull View divider,
      @NonNull ImageView articleCover,
      @NonNull TextView articleReadingTime,
      @NonNull ImageView articleReadingTimeIcon,
      @NonNull ImageView audioAvailableIconTag,
      @NonNull View audioReadTag,
      @NonNull ImageView audioReadTagCheck) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.publicationLogo = publicationLogo;
    this.titleText = titleText;
    this.thumbImage = thumbImage;
    this.subtitleText = subtitleText;
    this.badgeImage = badgeImage;
    this.frameContainer = frameContainer;
    this.linearContainer = linearContainer;
    this.captionText = captionText;
    this.actionButton = actionButton;
    this.footerText = footerText;
    this.closeImage = closeImage;
    this.divider = divider;
    this.articleCover = articleCover;
    this.articleReadingTime = articleReadingTime;
    this.articleReadingTimeIcon = articleReadingTimeIcon;
    this.audioAvailableIconTag = audioAvailableIconTag;
    this.audioReadTag = audioReadTag;
    this.audioReadTagCheck = audioReadTagCheck;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Searches under rootView in declaration order. The order matters only for which id is named
   * when several are missing.
   */
  @NonNull
  public static WidgetArticleFullBinding bind(@NonNull View rootView) {
    int id;
    // id tracks each lookup so that, after a break, it names the first missing view. Example: if
    // the first seven views exist but card_icon_image does not, id holds R.id.card_icon_image and
    // the remaining thirteen lookups never run.
    missingId: {
      id = R.id.article_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.article_left_layout;
      ConstraintLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.article_right_layout;
      ConstraintLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.article_publication_logo;
      PublicationLogoWidget publicationLogo = ViewBindings.findChildViewById(rootView, id);
      if (publicationLogo == null) {
        break missingId;
      }

      id = R.id.article_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.article_thumb_image;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.article_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Unlike its neighbours, badgeImage is found under card_icon_image rather than an article_
      // id. MediumCardWidgetNoImageBinding uses the same id for iconImage, so renaming that id
      // affects both bindings.
      id = R.id.card_icon_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.article_frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.article_linear_container;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.article_caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.article_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.article_footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.article_close_image;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.article_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.article_cover;
      ImageView articleCover = ViewBindings.findChildViewById(rootView, id);
      if (articleCover == null) {
        break missingId;
      }

      id = R.id.article_reading_time;
      TextView articleReadingTime = ViewBindings.findChildViewById(rootView, id);
      if (articleReadingTime == null) {
        break missingId;
      }

      id = R.id.article_reading_time_icon;
      ImageView articleReadingTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (articleReadingTimeIcon == null) {
        break missingId;
      }

      // The audio and reading time views are required like the rest. A layout variant without them
      // makes bind throw instead of leaving these fields null.
      id = R.id.audio_available_icon_tag;
      ImageView audioAvailableIconTag = ViewBindings.findChildViewById(rootView, id);
      if (audioAvailableIconTag == null) {
        break missingId;
      }

      id = R.id.audio_read_tag;
      View audioReadTag = ViewBindings.findChildViewById(rootView, id);
      if (audioReadTag == null) {
        break missingId;
      }

      id = R.id.audio_read_tag_check;
      ImageView audioReadTagCheck = ViewBindings.findChildViewById(rootView, id);
      if (audioReadTagCheck == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded, so every final field receives a
      // non-null view.
      return new WidgetArticleFullBinding(rootView, imageView, leftLayout, rightLayout,
          publicationLogo, titleText, thumbImage, subtitleText, badgeImage, frameContainer,
          linearContainer, captionText, actionButton, footerText, closeImage, divider,
          articleCover, articleReadingTime, articleReadingTimeIcon, audioAvailableIconTag, audioReadTag, audioReadTagCheck);
    }
    // getResourceName resolves the stored id to its package:type/entry name for the message; it
    // runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WidgetArticleFullBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks at runtime what the annotation only declares, so a null parent fails here with the
    // message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The returned view is not kept, because parent is both the search root for bind and the value
    // getRoot returns.
    inflater.inflate(R.layout.layout_widget_article_full, parent);
    return bind(parent);
  }
}
