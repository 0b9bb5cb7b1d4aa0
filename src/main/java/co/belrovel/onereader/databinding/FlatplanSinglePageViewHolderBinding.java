/*
 * Binds the flatplan_single_page_view_holder layout: a ConstraintLayout root holding a page image,
 * a caption and an overlay. inflate creates the tree detached and attaches it to parent only when
 * asked. bind casts the root, looks up the three children in order, and throws with the resource
 * name of the first one absent.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class FlatplanSinglePageViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, exposed under a second name.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final AppCompatImageView pageImage;

  @NonNull
  public final TextView captionText;

  private FlatplanSinglePageViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull ImageView badgeImage,
      @NonNull AppCompatImageView pageImage, @NonNull TextView captionText) {
    this.rootView = rootView;
    this.content = content;
    this.badgeImage = badgeImage;
    this.pageImage = pageImage;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlatplanSinglePageViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlatplanSinglePageViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still supplies
    // layout params. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.flatplan_single_page_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlatplanSinglePageViewHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root that is not a ConstraintLayout throws ClassCastException
      // before any child is checked.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.page_image;
      AppCompatImageView pageImage = ViewBindings.findChildViewById(rootView, id);
      if (pageImage == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // The overlay_image view is the one badgeImage refers to.
      id = R.id.overlay_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      // Constructor order is content, badgeImage, pageImage, captionText, which differs from the
      // lookup order above.
      return new FlatplanSinglePageViewHolderBinding((ConstraintLayout) rootView, content,
          badgeImage, pageImage, captionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
