/*
 * Binds a half-height article header whose root must be a ConstraintLayout, exposing its
 * header-texts view and the image found under the header_image id. bind looks up the two ids in
 * order and throws a NullPointerException naming the first one missing. Only when both are found
 * is the root cast and handed to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evdarix.onereader.feature.article.view.ArticleHeaderHalfHeightTextsView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.dratetro.R;

public final class ArticleHeaderHalfHeightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ArticleHeaderHalfHeightTextsView headerTexts;

  @NonNull
  public final ImageView coverImage;

  private ArticleHeaderHalfHeightBinding(@NonNull ConstraintLayout rootView,
      @NonNull ArticleHeaderHalfHeightTextsView headerTexts, @NonNull ImageView coverImage) {
    this.rootView = rootView;
    this.headerTexts = headerTexts;
    this.coverImage = coverImage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleHeaderHalfHeightBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the first required view that is missing.
    int id;
    missingId: {
      id = R.id.header_texts;
      ArticleHeaderHalfHeightTextsView headerTexts = ViewBindings.findChildViewById(rootView, id);
      if (headerTexts == null) {
        break missingId;
      }

      // header_image is stored as coverImage. A layout lacking it fails even when header_texts is
      // present, and the message names header_image.
      id = R.id.header_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      // With both views found, a root of another type fails here with ClassCastException, not with
      // the missing-view message.
      return new ArticleHeaderHalfHeightBinding((ConstraintLayout) rootView, headerTexts,
          coverImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
