package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.evdarix.onereader.feature.article.view.ArticleHeaderHalfHeightTextsView;

import m6.a_2;
import m6.b_2;
import app.res.ids.ResourceIds;

/**
 * Typed handle on the views of a header rooted in a FrameLayout. It is built only through bind,
 * which makes every field below non-null.
 */
public final class ArticleHeaderFrameBinding implements a_2 {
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

  private ArticleHeaderFrameBinding(@NonNull FrameLayout rootView, @NonNull ImageView coverImage,
      @NonNull ArticleHeaderHalfHeightTextsView headerTexts, @NonNull ImageView shareButton,
      @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.headerTexts = headerTexts;
    this.shareButton = shareButton;
    this.closeButton = closeButton;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Checks the required views in this order and fails on the first null lookup, so only that id is
   * reported even if more are absent. The root itself must be a FrameLayout, or the cast throws.
   */
  @NonNull
  public static ArticleHeaderFrameBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the first required view that is missing.
    int id;
    missingId: {
      id = ResourceIds.coverImage;
      ImageView coverImage = b_2.a(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = ResourceIds.headerTexts;
      ArticleHeaderHalfHeightTextsView headerTexts = b_2.a(rootView, id);
      if (headerTexts == null) {
        break missingId;
      }

      id = ResourceIds.shareButton;
      ImageView shareButton = b_2.a(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = ResourceIds.headerImage;
      ImageView closeButton = b_2.a(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      return new ArticleHeaderFrameBinding((FrameLayout) rootView, coverImage, headerTexts,
          shareButton, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
