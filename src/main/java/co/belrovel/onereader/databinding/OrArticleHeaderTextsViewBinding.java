/*
 * Binds the or_article_header_texts layout, which is inflated straight into a given parent so that
 * the parent becomes the root. bind finds byline, caption, date, meta group, headline, image and
 * subheadline in that order, and throws with the resource name of the first one absent. The root
 * is kept as a plain View, so any ViewGroup holding these children can be bound.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class OrArticleHeaderTextsViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView byline;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView headline;

  @NonNull
  public final ImageView imageView;

  /**
   * A ConstraintLayout Group, which controls the visibility of the views it references rather than
   * containing them. It is still a required child.
   */
  @NonNull
  public final Group metaGroup;

  @NonNull
  public final TextView subheadline;

  private OrArticleHeaderTextsViewBinding(@NonNull View rootView, @NonNull TextView byline,
      @NonNull TextView captionText, @NonNull TextView dateText, @NonNull TextView headline,
      @NonNull ImageView imageView, @NonNull Group metaGroup, @NonNull TextView subheadline) {
    this.rootView = rootView;
    this.byline = byline;
    this.captionText = captionText;
    this.dateText = dateText;
    this.headline = headline;
    this.imageView = imageView;
    this.metaGroup = metaGroup;
    this.subheadline = subheadline;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OrArticleHeaderTextsViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with "parent" before inflation, since the layout needs a container to attach into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, and the views are then looked up under parent
    // itself.
    inflater.inflate(R.layout.or_article_header_texts, parent);
    return bind(parent);
  }

  @NonNull
  public static OrArticleHeaderTextsViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.byline;
      TextView byline = ViewBindings.findChildViewById(rootView, id);
      if (byline == null) {
        break missingId;
      }

      // The header_caption id fills captionText, and header_image fills imageView further down.
      id = R.id.header_caption;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.meta_group;
      Group metaGroup = ViewBindings.findChildViewById(rootView, id);
      if (metaGroup == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.header_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.subheadline;
      TextView subheadline = ViewBindings.findChildViewById(rootView, id);
      if (subheadline == null) {
        break missingId;
      }

      // Arguments follow the constructor order, where five TextViews sit side by side; swapping
      // two of them would still compile.
      return new OrArticleHeaderTextsViewBinding(rootView, byline, captionText, dateText, headline,
          imageView, metaGroup, subheadline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
