/*
 * Resolves the seven children of the article_header4 layout and holds them in final fields next to
 * its LKArticleHeader4 root. Either inflate method creates the tree and delegates to bind, which
 * either finds every child or throws, so the fields are never null. The lookup order in bind also
 * decides which id an error reports when several views are missing. Unlike the third header
 * layout, this one exposes a content block, a gradient view and a texts block, and uses a
 * top-cropping image view for the prime image.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.dratetro.R;
import fr.dratetro.fragments.reader.smart.nativeViews.header.ArticleHeaderTexts;
import fr.dratetro.fragments.reader.smart.nativeViews.header.LKArticleHeader4;
import fr.dratetro.views.imageView.LKTopCropImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ArticleHeader4Binding implements ViewBinding {
  @NonNull
  private final LKArticleHeader4 root;

  @NonNull
  public final ArticleHeaderTexts articleHeaderTexts;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final View gradientView;

  @NonNull
  public final LKTopCropImageView primeImage;

  @NonNull
  public final FrameLayout primeImageContainer;

  @NonNull
  public final TextView templateNumber;

  @NonNull
  public final RelativeLayout textsBlock;

  /**
   * Arguments are positional, and content and textsBlock are both RelativeLayout. Swapping them in
   * the call at the end of bind would still compile, but each field would then point at the other
   * view.
   */
  private ArticleHeader4Binding(@NonNull LKArticleHeader4 root,
      @NonNull ArticleHeaderTexts articleHeaderTexts, @NonNull RelativeLayout content,
      @NonNull View gradientView, @NonNull LKTopCropImageView primeImage,
      @NonNull FrameLayout primeImageContainer, @NonNull TextView templateNumber,
      @NonNull RelativeLayout textsBlock) {
    this.root = root;
    this.articleHeaderTexts = articleHeaderTexts;
    this.content = content;
    this.gradientView = gradientView;
    this.primeImage = primeImage;
    this.primeImageContainer = primeImageContainer;
    this.templateNumber = templateNumber;
    this.textsBlock = textsBlock;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public LKArticleHeader4 getRoot() {
    return root;
  }

  @NonNull
  public static ArticleHeader4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleHeader4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false still lets parent provide layout params. When attaching is requested,
    // addView does it so that bind receives this layout's root and not the parent.
    View root = inflater.inflate(R.layout.article_header4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleHeader4Binding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves id at the value just searched and jumps to the throw, so the message
    // names the first view that was not found. Later views are not looked up.
    missingId: {
      id = R.id.article_header_texts;
      ArticleHeaderTexts articleHeaderTexts = (ArticleHeaderTexts) ViewBindings.findChildViewById(rootView, id);
      if (articleHeaderTexts == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.gradient_view;
      // gradient_view is held as a plain View, so no cast is applied here and the layout may use
      // any view class for it.
      View gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.prime_image;
      LKTopCropImageView primeImage = (LKTopCropImageView) ViewBindings.findChildViewById(rootView, id);
      if (primeImage == null) {
        break missingId;
      }

      id = R.id.prime_image_container;
      FrameLayout primeImageContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (primeImageContainer == null) {
        break missingId;
      }

      id = R.id.template_number;
      TextView templateNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (templateNumber == null) {
        break missingId;
      }

      id = R.id.texts_block;
      RelativeLayout textsBlock = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (textsBlock == null) {
        break missingId;
      }

      // The root is cast to LKArticleHeader4; a root of any other class throws ClassCastException
      // here.
      return new ArticleHeader4Binding((LKArticleHeader4) rootView, articleHeaderTexts, content,
          gradientView, primeImage, primeImageContainer, templateNumber, textsBlock);
    }
    // getResourceName turns the integer id into its full name of the form package:type/entry,
    // which is what the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
