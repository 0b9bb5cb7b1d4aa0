/*
 * Binds a half-width article header rooted at a ConstraintLayout, exposing a header-texts view, a
 * title TextView, a caption TextView and a cover image. bind resolves the four ids in a fixed
 * sequence and throws a NullPointerException naming the first id that finds nothing. When all four
 * resolve, it casts the root and stores everything through the private constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evdarix.onereader.feature.article.view.ArticleHeaderTextsView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.dratetro.R;

public final class ArticleHeaderHalfWidthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ArticleHeaderTextsView headerTexts;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView captionText;

  /**
   * titleText and captionText share the TextView type, so their positions here must follow the
   * call in bind. A swap would compile and silently exchange the two fields.
   */
  private ArticleHeaderHalfWidthBinding(@NonNull ConstraintLayout rootView,
      @NonNull ArticleHeaderTextsView headerTexts, @NonNull TextView titleText,
      @NonNull ImageView coverImage,
      @NonNull TextView captionText) {
    this.rootView = rootView;
    this.captionText = captionText;
    this.coverImage = coverImage;
    this.headerTexts = headerTexts;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleHeaderHalfWidthBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the first required view that is missing.
    int id;
    missingId: {
      // header_texts is checked first, so a layout missing both it and caption_text is reported as
      // missing header_texts.
      id = R.id.header_texts;
      ArticleHeaderTextsView headerTexts = ViewBindings.findChildViewById(rootView, id);
      if (headerTexts == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.header_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      return new ArticleHeaderHalfWidthBinding((ConstraintLayout) rootView, headerTexts, titleText,
          coverImage, captionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
