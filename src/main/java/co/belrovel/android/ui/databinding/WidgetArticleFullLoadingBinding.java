/*
 * Binds the seven views of the article loading layout to typed final fields so callers can use
 * them without their own lookups. inflate adds the layout's children directly into a parent
 * supplied by the caller, then passes that parent to bind. bind looks up each child by id in a
 * fixed order and builds an instance only when every one is found. getRoot returns whichever view
 * was bound, which after inflate is the parent itself.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import fr.dratetro.R;
import co.belrovel.android.widgets.publications.PublicationLogoWidget;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetArticleFullLoadingBinding implements ViewBinding {
  /**
   * getRoot returns this view; when the binding comes from inflate it is the caller's parent, not
   * a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final PublicationLogoWidget logoWidget;

  @NonNull
  public final View firstBlock;

  @NonNull
  public final View secondBlock;

  @NonNull
  public final View thirdBlock;

  @NonNull
  public final Guideline guideline;

  /**
   * Private, so every instance comes through bind, which has already checked each argument for
   * null.
   */
  private WidgetArticleFullLoadingBinding(@NonNull View rootView,
      @NonNull ImageView imageView, @NonNull ConstraintLayout container,
      @NonNull PublicationLogoWidget logoWidget, @NonNull View firstBlock,
      @NonNull View secondBlock, @NonNull View thirdBlock, @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.container = container;
    this.logoWidget = logoWidget;
    this.firstBlock = firstBlock;
    this.secondBlock = secondBlock;
    this.thirdBlock = thirdBlock;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * On failure this throws NullPointerException naming the first absent id in the order below. If
   * the image and the container are both missing, only article_loading_image is reported. A view
   * found under an id but of the wrong class fails with ClassCastException at its cast instead.
   */
  @NonNull
  public static WidgetArticleFullLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id still naming it.
    int id;
    missingId: {
      id = R.id.article_loading_image;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.article_loading_container;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.article_loading_logo;
      PublicationLogoWidget logoWidget = (PublicationLogoWidget) ViewBindings.findChildViewById(rootView, id);
      if (logoWidget == null) {
        break missingId;
      }

      id = R.id.article_loading_first_block;
      // Kept as a plain View with no cast, so any view class under this id is accepted; the same
      // holds for the other two blocks.
      View firstBlock = ViewBindings.findChildViewById(rootView, id);
      if (firstBlock == null) {
        break missingId;
      }

      id = R.id.article_loading_second_block;
      View secondBlock = ViewBindings.findChildViewById(rootView, id);
      if (secondBlock == null) {
        break missingId;
      }

      id = R.id.article_loading_third_block;
      View thirdBlock = ViewBindings.findChildViewById(rootView, id);
      if (thirdBlock == null) {
        break missingId;
      }

      id = R.id.article_loading_guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      return new WidgetArticleFullLoadingBinding(rootView, imageView, container, logoWidget,
          firstBlock, secondBlock, thirdBlock, guideline);
    }
    // id still holds the value set just before the failed lookup, so the full resource name of the
    // missing view goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WidgetArticleFullLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop callers passing null, so this check fails before any inflation
    // takes place.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new children to parent, so bind then searches parent,
    // and the binding's root is parent itself.
    inflater.inflate(R.layout.layout_article_full_loading, parent);
    return bind(parent);
  }
}
