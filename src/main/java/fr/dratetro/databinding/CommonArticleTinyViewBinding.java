/*
 * Gives typed access to the eleven child views of the common_article_tiny_view layout under a
 * ConstraintLayout root. They include texts, images, two plain separator views and two nested
 * ConstraintLayouts. inflate hands the new tree to bind, which resolves the children one after
 * another and builds the holder only when every one of them is found. The first absent child stops
 * binding with an exception naming its id, so the layout and this class must keep the same set of
 * ids.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextViewNew;
import fr.dratetro.views.imageView.LKImageViewWithCorners;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CommonArticleTinyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final LinearLayout descLayout;

  /**
   * Typed as a plain View, like separator below, so only View methods are available on it without
   * a cast.
   */
  @NonNull
  public final View descSeparator;

  @NonNull
  public final LKTextViewNew durationTextView;

  @NonNull
  public final LKImageViewWithCorners image;

  /**
   * A descendant ConstraintLayout found by its own id, separate from the root view;
   * constraintLayout below is yet another descendant, found by a different id.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final LKTextViewNew publicationTextView;

  @NonNull
  public final View separator;

  @NonNull
  public final ImageView settingsButton;

  @NonNull
  public final LKTextViewNew titleTextView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  private CommonArticleTinyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkImage, @NonNull LinearLayout descLayout, @NonNull View descSeparator,
      @NonNull LKTextViewNew durationTextView, @NonNull LKImageViewWithCorners image,
      @NonNull ConstraintLayout layout, @NonNull LKTextViewNew publicationTextView,
      @NonNull View separator, @NonNull ImageView settingsButton,
      @NonNull LKTextViewNew titleTextView, @NonNull ConstraintLayout constraintLayout) {
    // All eleven references plus the root are stored once. The fields are final and the
    // constructor is private, so instances come only from bind.
    this.rootView = rootView;
    this.checkImage = checkImage;
    this.descLayout = descLayout;
    this.descSeparator = descSeparator;
    this.durationTextView = durationTextView;
    this.image = image;
    this.layout = layout;
    this.publicationTextView = publicationTextView;
    this.separator = separator;
    this.settingsButton = settingsButton;
    this.titleTextView = titleTextView;
    this.constraintLayout = constraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonArticleTinyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonArticleTinyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout parameters here; the flag below decides whether the
    // view is actually added to it.
    View root = inflater.inflate(R.layout.common_article_tiny_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonArticleTinyViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Each of the eleven lookups below sets id first and then breaks on null, so the thrown
      // message names exactly the first absent view in this order.
      id = R.id.article_tiny_view_check_image;
      // findChildViewById is generic, so the cast to the declared type happens at this assignment.
      // A view with the right id but the wrong class therefore throws ClassCastException instead
      // of yielding null.
      ImageView checkImage = ViewBindings.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.article_tiny_view_desc_layout;
      LinearLayout descLayout = ViewBindings.findChildViewById(rootView, id);
      if (descLayout == null) {
        break missingId;
      }

      id = R.id.article_tiny_view_desc_separator;
      View descSeparator = ViewBindings.findChildViewById(rootView, id);
      if (descSeparator == null) {
        break missingId;
      }

      id = R.id.article_tiny_view_duration;
      LKTextViewNew durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.article_tiny_view_image;
      LKImageViewWithCorners image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.article_tiny_view_layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.article_tiny_view_publication;
      LKTextViewNew publicationTextView = ViewBindings.findChildViewById(rootView, id);
      if (publicationTextView == null) {
        break missingId;
      }

      id = R.id.article_tiny_view_separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.article_tiny_view_settings;
      ImageView settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.article_tiny_view_title;
      LKTextViewNew titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed, so a root of another type fails
      // with ClassCastException at this point.
      return new CommonArticleTinyViewBinding((ConstraintLayout) rootView, checkImage, descLayout,
          descSeparator, durationTextView, image, layout, publicationTextView, separator,
          settingsButton, titleTextView, constraintLayout);
    }
    // Example: if article_tiny_view_duration were missing, id would equal
    // R.id.article_tiny_view_duration here and the message would end with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
