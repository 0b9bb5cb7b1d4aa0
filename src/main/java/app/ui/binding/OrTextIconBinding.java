/*
 * Binds a small image-with-label layout rooted at a ConstraintLayout, exposing the image and its
 * OrTextView caption. bind looks up article_image and then icon_label, throwing a
 * NullPointerException with the first missing id's resource name. It casts the root only once both
 * are found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evdarix.onereader.feature.base.view.OrTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.dratetro.R;

public final class OrTextIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView articleImage;

  @NonNull
  public final OrTextView imageCaption;

  private OrTextIconBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView articleImage,
      @NonNull OrTextView imageCaption) {
    this.rootView = rootView;
    this.articleImage = articleImage;
    this.imageCaption = imageCaption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrTextIconBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the first required view that is missing.
    int id;
    missingId: {
      id = R.id.article_image;
      ImageView articleImage = ViewBindings.findChildViewById(rootView, id);
      if (articleImage == null) {
        break missingId;
      }

      // The label found under icon_label is stored as imageCaption. If article_image is also
      // absent, only article_image is reported.
      id = R.id.icon_label;
      OrTextView imageCaption = ViewBindings.findChildViewById(rootView, id);
      if (imageCaption == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException after both
      // lookups pass.
      return new OrTextIconBinding((ConstraintLayout) rootView, articleImage, imageCaption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
