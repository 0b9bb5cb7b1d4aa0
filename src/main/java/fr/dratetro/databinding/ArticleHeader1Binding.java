/*
 * Binds the article_header1 layout, whose root is an LKArticleHeader1, to eighteen child views.
 * Several of them come in pairs: an ID without a suffix and the same name ending in _fg. Examples
 * are arrow, category, sub_title, sup_title, texts_block and title, with layout_bg and layout_fg
 * alongside. The inflate overloads inflate the layout and hand the root to bind. bind looks up
 * every child in a fixed order, throws a NullPointerException naming the first one not found, and
 * otherwise builds the binding through the private constructor, which only stores the references.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.dratetro.R;
import fr.dratetro.fragments.reader.smart.nativeViews.header.CategoryHeaderTextView;
import fr.dratetro.fragments.reader.smart.nativeViews.header.LKArticleHeader1;
import fr.dratetro.utils.LKTextViewNew;
import fr.dratetro.views.imageView.LKImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ArticleHeader1Binding implements ViewBinding {
  @NonNull
  public final ImageView arrowBackground;

  @NonNull
  public final ImageView arrowForeground;

  /**
   * Paired with categoryForeground, yet typed as LKTextViewNew while its _fg counterpart is a
   * CategoryHeaderTextView, so code that handles both must treat them as different classes.
   */
  @NonNull
  public final LKTextViewNew category;

  @NonNull
  public final CategoryHeaderTextView categoryForeground;

  /**
   * A plain View, stored as found with no cast.
   */
  @NonNull
  public final View gradientView;

  /**
   * Comes from R.id.imageBlur; the field name is the only thing that differs from that ID.
   */
  @NonNull
  public final LKImageView blurImage;

  @NonNull
  public final RelativeLayout backgroundLayout;

  @NonNull
  public final RelativeLayout foregroundLayout;

  /**
   * R.id.prime_image is cast to LKImageView here but to LKTopCropImageView in
   * ArticleHeader2Binding, so the class depends on which layout was inflated.
   */
  @NonNull
  public final LKImageView primeImage;

  @NonNull
  public final LKTextViewNew subTitle;

  @NonNull
  public final LKTextViewNew subTitleForeground;

  @NonNull
  public final LKTextViewNew supTitle;

  @NonNull
  public final LKTextViewNew supTitleForeground;

  /**
   * A framework TextView rather than LKTextViewNew, matching the template_number lookups in the
   * other header bindings.
   */
  @NonNull
  public final TextView templateNumber;

  @NonNull
  public final LinearLayout textsBlock;

  @NonNull
  public final LinearLayout textsBlockForeground;

  @NonNull
  public final LKTextViewNew title;

  @NonNull
  public final LKTextViewNew titleForeground;

  /**
   * The custom header root; bind casts the supplied view to this class only when it builds the
   * binding.
   */
  @NonNull
  private final LKArticleHeader1 rootView;

  /**
   * Private, so bind is its only caller, and every argument has already passed bind's null checks.
   */
  private ArticleHeader1Binding(@NonNull LKArticleHeader1 rootView,
      @NonNull ImageView arrowBackground, @NonNull ImageView arrowForeground,
      @NonNull LKTextViewNew category, @NonNull CategoryHeaderTextView categoryForeground,
      @NonNull View gradientView, @NonNull LKImageView blurImage,
      @NonNull RelativeLayout backgroundLayout, @NonNull RelativeLayout foregroundLayout,
      @NonNull LKImageView primeImage, @NonNull LKTextViewNew subTitle,
      @NonNull LKTextViewNew subTitleForeground, @NonNull LKTextViewNew supTitle,
      @NonNull LKTextViewNew supTitleForeground, @NonNull TextView templateNumber,
      @NonNull LinearLayout textsBlock, @NonNull LinearLayout textsBlockForeground,
      @NonNull LKTextViewNew title, @NonNull LKTextViewNew titleForeground) {
    this.rootView = rootView;
    this.arrowBackground = arrowBackground;
    this.arrowForeground = arrowForeground;
    this.category = category;
    this.categoryForeground = categoryForeground;
    this.gradientView = gradientView;
    this.blurImage = blurImage;
    this.backgroundLayout = backgroundLayout;
    this.foregroundLayout = foregroundLayout;
    this.primeImage = primeImage;
    this.subTitle = subTitle;
    this.subTitleForeground = subTitleForeground;
    this.supTitle = supTitle;
    this.supTitleForeground = supTitleForeground;
    this.templateNumber = templateNumber;
    this.textsBlock = textsBlock;
    this.textsBlockForeground = textsBlockForeground;
    this.title = title;
    this.titleForeground = titleForeground;
  }

  /**
   * Returns the same object as getRoot, widened to View for the ViewBinding interface.
   */
  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public LKArticleHeader1 getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleHeader1Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleHeader1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.article_header1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups follow the ID names in alphabetical order, and that order decides which view is
   * reported when several are absent. For example, if both sub_title_fg and title are missing,
   * sub_title_fg is named.
   */
  @NonNull
  public static ArticleHeader1Binding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // A break from this block skips the return and leaves id holding the ID of the view that was
    // not found.
    missingId: {
      id = R.id.arrow_bg;
      ImageView arrowBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowBackground == null) {
        break missingId;
      }

      id = R.id.arrow_fg;
      ImageView arrowForeground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowForeground == null) {
        break missingId;
      }

      id = R.id.category;
      LKTextViewNew category = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.category_fg;
      // If a view with this ID is not a CategoryHeaderTextView, the cast throws ClassCastException
      // rather than breaking to the missing-view path.
      CategoryHeaderTextView categoryForeground = (CategoryHeaderTextView) ViewBindings.findChildViewById(rootView, id);
      if (categoryForeground == null) {
        break missingId;
      }

      id = R.id.gradient_view;
      // Stored without a cast, so any view class with this ID is accepted.
      View gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = R.id.imageBlur;
      LKImageView blurImage = (LKImageView) ViewBindings.findChildViewById(rootView, id);
      if (blurImage == null) {
        break missingId;
      }

      id = R.id.layout_bg;
      RelativeLayout backgroundLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.layout_fg;
      RelativeLayout foregroundLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (foregroundLayout == null) {
        break missingId;
      }

      id = R.id.prime_image;
      LKImageView primeImage = (LKImageView) ViewBindings.findChildViewById(rootView, id);
      if (primeImage == null) {
        break missingId;
      }

      id = R.id.sub_title;
      LKTextViewNew subTitle = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.sub_title_fg;
      LKTextViewNew subTitleForeground = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (subTitleForeground == null) {
        break missingId;
      }

      id = R.id.sup_title;
      LKTextViewNew supTitle = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (supTitle == null) {
        break missingId;
      }

      id = R.id.sup_title_fg;
      LKTextViewNew supTitleForeground = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (supTitleForeground == null) {
        break missingId;
      }

      id = R.id.template_number;
      TextView templateNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (templateNumber == null) {
        break missingId;
      }

      id = R.id.texts_block;
      LinearLayout textsBlock = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (textsBlock == null) {
        break missingId;
      }

      id = R.id.texts_block_fg;
      LinearLayout textsBlockForeground = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (textsBlockForeground == null) {
        break missingId;
      }

      id = R.id.title;
      LKTextViewNew title = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_fg;
      LKTextViewNew titleForeground = (LKTextViewNew) ViewBindings.findChildViewById(rootView, id);
      if (titleForeground == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups are non-null. A root that is not an
      // LKArticleHeader1 fails this cast with ClassCastException.
      return new ArticleHeader1Binding((LKArticleHeader1) rootView, arrowBackground, arrowForeground,
          category, categoryForeground, gradientView, blurImage, backgroundLayout, foregroundLayout,
          primeImage, subTitle, subTitleForeground, supTitle, supTitleForeground, templateNumber,
          textsBlock, textsBlockForeground, title, titleForeground);
    }
    // Turns the last attempted ID into its resource name so the message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
