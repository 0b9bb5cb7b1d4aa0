/*
 * Binds the article_header2 layout, whose root is an LKArticleHeader2, to six child views. These
 * are header texts, a gradient view, a block layout, a top-crop prime image inside a FrameLayout
 * container, and a template-number TextView. The inflate overloads inflate the layout and pass the
 * root to bind. bind looks up each child by ID and stops at the first absent one with a
 * NullPointerException naming it. Otherwise it builds the binding through the private constructor,
 * which only stores the views.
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
import fr.dratetro.fragments.reader.smart.nativeViews.header.LKArticleHeader2;
import fr.dratetro.views.imageView.LKTopCropImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ArticleHeader2Binding implements ViewBinding {
  /**
   * Shares R.id.article_header_texts and its class with ArticleHeader0Binding, so code written
   * against that field applies to both header layouts.
   */
  @NonNull
  public final ArticleHeaderTexts headerTexts;

  /**
   * Kept as a plain View; bind stores it without a cast.
   */
  @NonNull
  public final View gradientView;

  @NonNull
  public final RelativeLayout header2Block;

  /**
   * R.id.prime_image is cast to LKTopCropImageView here, whereas ArticleHeader1Binding casts the
   * same ID to LKImageView.
   */
  @NonNull
  public final LKTopCropImageView primeImage;

  @NonNull
  public final FrameLayout primeImageContainer;

  @NonNull
  public final TextView templateNumber;

  /**
   * The custom header root, cast from the supplied view in bind and returned by getRoot.
   */
  @NonNull
  private final LKArticleHeader2 rootView;

  private ArticleHeader2Binding(@NonNull LKArticleHeader2 rootView,
      @NonNull ArticleHeaderTexts headerTexts, @NonNull View gradientView,
      @NonNull RelativeLayout header2Block, @NonNull LKTopCropImageView primeImage,
      @NonNull FrameLayout primeImageContainer, @NonNull TextView templateNumber) {
    this.rootView = rootView;
    this.headerTexts = headerTexts;
    this.gradientView = gradientView;
    this.header2Block = header2Block;
    this.primeImage = primeImage;
    this.primeImageContainer = primeImageContainer;
    this.templateNumber = templateNumber;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public LKArticleHeader2 getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleHeader2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleHeader2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. addView below does that and requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.article_header2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleHeader2Binding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Every lookup sets id first, so a break leaves id naming the view that was not found, and the
    // lookup order decides which one is reported first.
    missingId: {
      id = R.id.article_header_texts;
      ArticleHeaderTexts headerTexts = (ArticleHeaderTexts) ViewBindings.findChildViewById(rootView, id);
      if (headerTexts == null) {
        break missingId;
      }

      id = R.id.gradient_view;
      View gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.header2_block;
      RelativeLayout header2Block = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (header2Block == null) {
        break missingId;
      }

      id = R.id.prime_image;
      // A view with this ID of another class makes the cast throw ClassCastException instead of
      // reaching the missing-view error.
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

      // Runs only after all six lookups succeed. A root that is not an LKArticleHeader2 fails this
      // cast with ClassCastException.
      return new ArticleHeader2Binding((LKArticleHeader2) rootView, headerTexts, gradientView,
          header2Block, primeImage, primeImageContainer, templateNumber);
    }
    // Resolves the failed ID to its resource name for the message of the thrown
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
