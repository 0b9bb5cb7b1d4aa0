/*
 * Holds references to the views of the flatplan_double_page_view_holder layout, whose root is a
 * ConstraintLayout. The inflate overloads create the tree detached and attach it only on request,
 * and both end in bind. bind finds the caption and the three images and casts the root; if any
 * child is absent, it throws with that child's resource name.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class FlatplanDoublePageViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root; bind casts rootView once for this field and again for rootView.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  private FlatplanDoublePageViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull ImageView firstImage,
      @NonNull TextView captionText, @NonNull ImageView secondImage,
      @NonNull ImageView thirdImage) {
    this.rootView = rootView;
    this.content = content;
    this.firstImage = firstImage;
    this.captionText = captionText;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlatplanDoublePageViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlatplanDoublePageViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so a non-null parent only supplies layout params for root.
    // Adding happens below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.flatplan_double_page_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlatplanDoublePageViewHolderBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the view that was not found.
    int id;
    missingId: {
      id = R.id.first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      // This cast runs after first_image is found, so a layout lacking first_image reports that id
      // before the cast can fail.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      // The overlay_image view fills thirdImage, even though the field name differs from the id.
      id = R.id.overlay_image;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      return new FlatplanDoublePageViewHolderBinding((ConstraintLayout) rootView, content,
          firstImage, captionText, secondImage, thirdImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
