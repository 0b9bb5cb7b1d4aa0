/*
 * Binds a media loading placeholder holding a CardView and a title TextView, inflated into a
 * caller's parent. inflate attaches the layout to parent, then bind looks up the card before the
 * title under that parent. It throws on the first id it cannot find.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoadingMediaWidgetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView titleView;

  private LoadingMediaWidgetBinding(@NonNull View rootView, @NonNull CardView cardView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingMediaWidgetBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int id;
    // The card shares R.id.loading_card with LoadingFullWidgetBinding. If the card is missing, the
    // title is never searched, so only loading_card is reported.
    missingId: {
      id = R.id.loading_card;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.loading_media_title;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Both views were found. getRoot will return rootView, which is the container when bind is
      // called from inflate.
      return new LoadingMediaWidgetBinding(rootView, cardView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LoadingMediaWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent. Returning bind(parent) means the binding's root is the container, not a
    // view of this layout.
    inflater.inflate(R.layout.loading_media, parent);
    return bind(parent);
  }
}
