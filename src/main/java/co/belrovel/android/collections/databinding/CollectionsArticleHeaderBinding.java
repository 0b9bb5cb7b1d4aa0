/*
 * Keeps direct references to the twelve child views of the collections article header, so callers
 * avoid repeated findViewById calls. The layout is inflated straight into a parent the caller
 * supplies. bind then searches that parent for each required id in a fixed order, and the first id
 * not found aborts with a NullPointerException that names its resource. Because the parent becomes
 * the root, getRoot returns the container the header was inflated into rather than a view from the
 * layout.
 */
package co.belrovel.android.collections.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import fr.dratetro.R;
import co.belrovel.android.widgets.NoImageBackgroundWidget;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CollectionsArticleHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final NoImageBackgroundWidget background;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View overlay;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView caption;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final View footer;

  private CollectionsArticleHeaderBinding(@NonNull View rootView, @NonNull NoImageBackgroundWidget background,
      @NonNull ConstraintLayout container, @NonNull ImageView image, @NonNull View overlay,
      @NonNull TextView primaryText, @NonNull TextView secondaryText, @NonNull ImageView thumbnail,
      @NonNull ImageView badge, @NonNull FrameLayout frame, @NonNull TextView caption,
      @NonNull Guideline guideline, @NonNull View footer) {
    this.rootView = rootView;
    this.background = background;
    this.container = container;
    this.image = image;
    this.overlay = overlay;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.thumbnail = thumbnail;
    this.badge = badge;
    this.frame = frame;
    this.caption = caption;
    this.guideline = guideline;
    this.footer = footer;
  }

  @NonNull
  public static CollectionsArticleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the argument name, because the header is attached directly to parent and
    // parent is the view that bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the header to parent, so its return value is not kept and
    // the bindings are found by searching parent instead.
    inflater.inflate(R.layout.collections_article_header, parent);
    return bind(parent);
  }

  @NonNull
  public static CollectionsArticleHeaderBinding bind(@NonNull View rootView) {
    // Declared as View outside the labeled block and cast back to ImageView in the constructor
    // call.
    View image;

    // Holds the id currently being looked up, so after a break it still names the view that was
    // missing.
    int id;
    // Every lookup breaks out of this block on null, so the return inside it runs only when all
    // twelve views are found.
    missingId: {
      id = R.id.article_image;
      ImageView image_ = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image_ == null) {
        break missingId;
      }
      image = image_;

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.background;
      NoImageBackgroundWidget background = (NoImageBackgroundWidget) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.primary_text;
      TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.badge;
      ImageView badge = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, not the lookup order above, so any
      // reordering must match the constructor signature.
      return new CollectionsArticleHeaderBinding(rootView, background, container, (ImageView) image, overlay,
          primaryText, secondaryText, thumbnail, badge, frame, caption, guideline, footer);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
