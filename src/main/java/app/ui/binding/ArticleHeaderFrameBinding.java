/*
 * Binds a header layout rooted at a FrameLayout to five typed view references: a cover image, a
 * header-texts view, and three further images stored as shareButton, closeButton and logoImage.
 * bind checks the ids in a fixed order and throws on the first missing one. Only after every
 * lookup succeeds is the root cast and passed to the private constructor, which just stores the
 * results.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.evdarix.onereader.feature.article.view.ArticleHeaderHalfHeightTextsView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.dratetro.R;

public final class ArticleHeaderFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ArticleHeaderHalfHeightTextsView headerTexts;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView logoImage;

  /**
   * Four of the five view parameters are ImageView, so the argument order must match the lookups
   * in bind (cover, header texts, share, header_image, logo). The compiler cannot catch a swap
   * among them.
   */
  private ArticleHeaderFrameBinding(@NonNull FrameLayout rootView, @NonNull ImageView coverImage,
      @NonNull ArticleHeaderHalfHeightTextsView headerTexts, @NonNull ImageView shareButton,
      @NonNull ImageView closeButton,
      @NonNull ImageView logoImage) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.coverImage = coverImage;
    this.headerTexts = headerTexts;
    this.shareButton = shareButton;
    this.closeButton = closeButton;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleHeaderFrameBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.header_texts;
      ArticleHeaderHalfHeightTextsView headerTexts = ViewBindings.findChildViewById(rootView, id);
      if (headerTexts == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // The closeButton field is filled from the header_image id, so any layout bound here needs a
      // view with that id for the close control.
      id = R.id.header_image;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after every lookup has succeeded, so a missing view is
      // reported before a wrong root type.
      return new ArticleHeaderFrameBinding((FrameLayout) rootView, coverImage, headerTexts,
          shareButton, closeButton, logoImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
