/*
 * Binds the or_popin_view layout into a container the caller supplies and exposes its card, image,
 * title, message and two buttons. inflate adds the layout's views straight into parent. bind then
 * searches parent for six ids in order and throws naming the first one absent. Because the root is
 * the parent itself, getRoot returns the caller's container, not a view from the layout.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

import java.util.Objects;

public final class OrPopinViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final TextView title;

  private OrPopinViewBinding(@NonNull View rootView, @NonNull CardView card,
      @NonNull ImageView image, @NonNull MaterialButton primaryButton, @NonNull TextView message,
      @NonNull MaterialButton secondaryButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.card = card;
    this.image = image;
    this.primaryButton = primaryButton;
    this.message = message;
    this.secondaryButton = secondaryButton;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OrPopinViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because it both receives the inflated views and becomes the root that
    // bind searches.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, this overload attaches the views to parent, and its
    // return value is not needed.
    inflater.inflate(R.layout.or_popin_view, parent);
    return bind(parent);
  }

  @NonNull
  public static OrPopinViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.popin_card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.popin_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.popin_primary_button;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.popin_message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.popin_secondary_button;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.popin_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Arguments are positional and pair up by type. title and message are both TextView, and
      // primaryButton and secondaryButton are both MaterialButton, so swapping either pair
      // compiles but shows content in the wrong place.
      return new OrPopinViewBinding(rootView, card, image, primaryButton, message, secondaryButton,
          title);
    }
    // id still holds the last id tried, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
