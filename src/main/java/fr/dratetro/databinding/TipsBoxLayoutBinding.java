/*
 * Binds tips_box_layout, rooted in a RelativeLayout, to an inner RelativeLayout, an ImageView, two
 * LKTextViewNew fields and rootLayout. inflate produces the tree and calls bind. bind looks up
 * four children by id in order and builds the holder only if all are present; otherwise it throws
 * a NullPointerException naming the first missing id.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TipsBoxLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bodyLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LKTextViewNew textDescription;

  @NonNull
  public final LKTextViewNew textTitle;

  /**
   * The same object as rootView, taken from the root by cast in bind, so it always equals
   * getRoot().
   */
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Private, so bind is the only construction path; bind supplies the root twice, once as rootView
   * and once as rootLayout.
   */
  private TipsBoxLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bodyLayout, @NonNull ImageView iconImage,
      @NonNull LKTextViewNew textDescription, @NonNull LKTextViewNew textTitle,
      @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.bodyLayout = bodyLayout;
    this.iconImage = iconImage;
    this.textDescription = textDescription;
    this.textTitle = textTitle;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipsBoxLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipsBoxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached after inflation only when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.tips_box_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipsBoxLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If text_description and text_title are both missing, two lookups pass, the third fails, and
    // the message names text_description.
    missingId: {
      id = R.id.body_layout;
      RelativeLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.text_description;
      LKTextViewNew textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_title;
      LKTextViewNew textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root of another type throws ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new TipsBoxLayoutBinding((RelativeLayout) rootView, bodyLayout, iconImage,
          textDescription, textTitle, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
