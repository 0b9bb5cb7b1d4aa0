/*
 * Binds the loading placeholder for the highlighted podcast slot, whose one required view is a
 * CardView found by R.id.podcast_card. inflate attaches the layout to parent and bind searches
 * parent, which makes that parent the binding's root.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoadingHighlightedPodcastWidgetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView cardView;

  private LoadingHighlightedPodcastWidgetBinding(@NonNull View rootView,
      @NonNull CardView cardView) {
    this.rootView = rootView;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingHighlightedPodcastWidgetBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int id;
    missingId: {
      // HighlightedPodcastWidgetBinding uses the same id for its card. If both layouts sit in one
      // parent, this lookup returns the first match in child order.
      id = R.id.podcast_card;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      return new LoadingHighlightedPodcastWidgetBinding(rootView, cardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LoadingHighlightedPodcastWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A null parent was rejected above, so this call always attaches the placeholder's views to
    // parent.
    inflater.inflate(R.layout.loading_highlighted_podcast, parent);
    return bind(parent);
  }
}
