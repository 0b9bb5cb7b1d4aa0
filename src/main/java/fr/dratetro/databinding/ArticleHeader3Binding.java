/*
 * Gives typed access to the children of the article_header3 layout so callers reach them through
 * fields instead of repeated id lookups. Both inflate methods build the view tree and pass its
 * root to bind, and bind can also be called on a tree that is already inflated. bind looks up all
 * five children once, in a fixed order, and either returns an instance with every field set or
 * throws, so a field is never null. The root must be an LKArticleHeader3, because bind casts it to
 * that type.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.dratetro.R;
import fr.dratetro.fragments.reader.smart.nativeViews.header.ArticleHeaderTexts;
import fr.dratetro.fragments.reader.smart.nativeViews.header.LKArticleHeader3;
import fr.dratetro.views.imageView.LKImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ArticleHeader3Binding implements ViewBinding {
  @NonNull
  private final LKArticleHeader3 root;

  @NonNull
  public final ArticleHeaderTexts articleHeaderTexts;

  @NonNull
  public final LinearLayout block;

  @NonNull
  public final LKImageView primeImage;

  @NonNull
  public final FrameLayout primeImageContainer;

  @NonNull
  public final TextView templateNumber;

  private ArticleHeader3Binding(@NonNull LKArticleHeader3 root,
      @NonNull ArticleHeaderTexts articleHeaderTexts, @NonNull LinearLayout block,
      @NonNull LKImageView primeImage, @NonNull FrameLayout primeImageContainer,
      @NonNull TextView templateNumber) {
    this.root = root;
    this.articleHeaderTexts = articleHeaderTexts;
    this.block = block;
    this.primeImage = primeImage;
    this.primeImageContainer = primeImageContainer;
    this.templateNumber = templateNumber;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public LKArticleHeader3 getRoot() {
    return root;
  }

  /**
   * With a null parent the inflater has nothing to resolve the root's layout_ attributes against,
   * so those attributes are dropped; use the three-argument form when the root's size or margins
   * matter.
   */
  @NonNull
  public static ArticleHeader3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleHeader3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets parent supply layout params for the root
    // without adding it. The attach step is done separately with addView because an attaching
    // inflate returns the parent, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.article_header3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleHeader3Binding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block while id still holds the id being searched, so
    // the exception below names only the first missing view. For example, if block is absent the
    // search stops there and prime_image is never checked.
    missingId: {
      id = R.id.article_header_texts;
      ArticleHeaderTexts articleHeaderTexts = (ArticleHeaderTexts) ViewBindings.findChildViewById(rootView, id);
      if (articleHeaderTexts == null) {
        break missingId;
      }

      id = R.id.block;
      LinearLayout block = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (block == null) {
        break missingId;
      }

      id = R.id.prime_image;
      LKImageView primeImage = (LKImageView) ViewBindings.findChildViewById(rootView, id);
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

      // The cast throws ClassCastException when the given root is not an LKArticleHeader3, for
      // instance when bind is handed the root of another layout.
      return new ArticleHeader3Binding((LKArticleHeader3) rootView, articleHeaderTexts, block,
          primeImage, primeImageContainer, templateNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
