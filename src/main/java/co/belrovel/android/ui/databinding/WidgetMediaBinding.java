/*
 * Binds the card, image, title and subtitle of the media layout to typed final fields. inflate
 * attaches the layout's children to the caller's parent and passes that parent to bind. bind looks
 * the four views up in order and throws, naming the id, at the first one it cannot find. getRoot
 * returns the bound view, which after inflate is the parent.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import fr.dratetro.R;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetMediaBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  private WidgetMediaBinding(@NonNull View rootView, @NonNull MaterialCardView cardView,
      @NonNull ImageView imageView, @NonNull TextView titleView, @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageView = imageView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The lookup order sets which id a failure names. For example, if the image is missing,
   * media_image is reported even when the subtitle is also missing. A view of the wrong class
   * fails with ClassCastException at its cast.
   */
  @NonNull
  public static WidgetMediaBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id still naming it.
    int id;
    missingId: {
      id = R.id.media_card;
      MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.media_image;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // This id is the same R constant used for the title in the stores switch and temporary
      // bindings. Each lookup searches only beneath the rootView it is given.
      id = R.id.title_text;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.media_subtitle;
      TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      return new WidgetMediaBinding(rootView, cardView, imageView, titleView, subtitleView);
    }
    // Uses the id from the failed lookup, so the message gives that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WidgetMediaBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a message before inflation, because the annotation is not
    // enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated children are attached to parent, so parent is both the search root for bind and
    // the binding's root.
    inflater.inflate(R.layout.layout_media, parent);
    return bind(parent);
  }
}
