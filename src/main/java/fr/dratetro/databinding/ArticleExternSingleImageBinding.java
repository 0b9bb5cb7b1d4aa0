/*
 * Binds the article_extern_single_image layout, whose root is an LKExterneSingleImageView, to four
 * child-view fields. The inflate overloads inflate the layout and forward the root to bind. bind
 * looks up each child by ID and throws a NullPointerException naming the first absent one;
 * otherwise it builds the binding through the private constructor, which only stores the views.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.dratetro.R;
import fr.dratetro.fragments.reader.smart.nativeViews.body.LKExterneSingleImageView;
import fr.dratetro.utils.LKTextViewNew;
import fr.dratetro.views.imageView.LKImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ArticleExternSingleImageBinding implements ViewBinding {
  /**
   * Typed as the custom root class, so getRoot returns it without a cast, while getRootView offers
   * the same object as a plain View.
   */
  @NonNull
  private final LKExterneSingleImageView rootView;

  @NonNull
  public final LKImageView image;

  @NonNull
  public final LKTextViewNew legendText;

  @NonNull
  public final ImageButton zoomButton;

  @NonNull
  public final RelativeLayout imageContainer;

  private ArticleExternSingleImageBinding(@NonNull LKExterneSingleImageView rootView,
      @NonNull LKImageView image, @NonNull LKTextViewNew legendText,
      @NonNull ImageButton zoomButton, @NonNull RelativeLayout imageContainer) {
    this.rootView = rootView;
    this.image = image;
    this.legendText = legendText;
    this.zoomButton = zoomButton;
    this.imageContainer = imageContainer;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public LKExterneSingleImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleExternSingleImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root carries no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleExternSingleImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Any attaching happens below through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.article_extern_single_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleExternSingleImageBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // id is set before every lookup so that, after a break, it still identifies the view that
      // was not found.
      id = R.id.image_view;
      LKImageView image = (LKImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.legend_text;
      LKTextViewNew legendText = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (legendText == null) {
        break missingId;
      }

      // The field name differs from the ID name; this lookup is the only place that ties
      // zoomButton to R.id.loup_button.
      id = R.id.loup_button;
      ImageButton zoomButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (zoomButton == null) {
        break missingId;
      }

      id = R.id.rl_image;
      RelativeLayout imageContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      // The root is cast after all four lookups succeed, so a root of another class throws
      // ClassCastException rather than the missing-view message.
      return new ArticleExternSingleImageBinding((LKExterneSingleImageView) rootView, image,
          legendText, zoomButton, imageContainer);
    }
    // id holds the ID whose lookup returned null, so the message names that view by its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
