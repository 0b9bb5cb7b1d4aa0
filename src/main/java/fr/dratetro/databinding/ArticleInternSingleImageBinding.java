/*
 * Binds an LKInternSingleImageView root to its four children: a gradient layer, the image, a
 * legend text and a loup button. inflate builds the article_intern_single_image tree and calls
 * bind. bind resolves each child by id and casts it to the type its field declares. It returns a
 * complete instance or throws a NullPointerException naming the first id it could not find.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.dratetro.R;
import fr.dratetro.fragments.reader.smart.nativeViews.body.LKInternSingleImageView;
import fr.dratetro.utils.LKTextViewNew;
import fr.dratetro.views.imageView.LKImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ArticleInternSingleImageBinding implements ViewBinding {
  @NonNull
  private final LKInternSingleImageView root;

  @NonNull
  public final LinearLayout gradientLayer;

  @NonNull
  public final LKImageView imageView;

  @NonNull
  public final LKTextViewNew legendText;

  @NonNull
  public final ImageButton loupButton;

  /**
   * The constructor is private, so bind is the only way to create an instance. Every field is
   * therefore checked for presence before construction.
   */
  private ArticleInternSingleImageBinding(@NonNull LKInternSingleImageView root,
      @NonNull LinearLayout gradientLayer, @NonNull LKImageView imageView,
      @NonNull LKTextViewNew legendText, @NonNull ImageButton loupButton) {
    this.root = root;
    this.gradientLayer = gradientLayer;
    this.imageView = imageView;
    this.legendText = legendText;
    this.loupButton = loupButton;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public LKInternSingleImageView getRoot() {
    return root;
  }

  @NonNull
  public static ArticleInternSingleImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleInternSingleImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation, so the returned view is the layout's own root.
    // When attachToParent is true, addView attaches it afterwards, and bind still receives that
    // root.
    View root = inflater.inflate(R.layout.article_intern_single_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleInternSingleImageBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null exits this block with id still set to the id being searched. The
    // throw below then names that id, and none of the later lookups run.
    missingId: {
      id = R.id.gradient_layer;
      LinearLayout gradientLayer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (gradientLayer == null) {
        break missingId;
      }

      id = R.id.image_view;
      LKImageView imageView = (LKImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.legend_text;
      LKTextViewNew legendText = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (legendText == null) {
        break missingId;
      }

      id = R.id.loup_button;
      // The cast expects an ImageButton; if the layout declares this id on another view class, a
      // ClassCastException is thrown instead of the missing-view error.
      ImageButton loupButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (loupButton == null) {
        break missingId;
      }

      // Casting the root to LKInternSingleImageView means bind only accepts trees whose top view
      // is of that class.
      return new ArticleInternSingleImageBinding((LKInternSingleImageView) rootView,
          gradientLayer, imageView, legendText, loupButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
