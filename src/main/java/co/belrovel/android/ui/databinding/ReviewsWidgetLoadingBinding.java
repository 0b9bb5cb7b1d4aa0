/*
 * Binds the single CardView of the reviews loading layout. inflate places the layout into a parent
 * and binds the parent. bind needs only reviews_loading_card and throws a NullPointerException
 * naming that id if the card is absent.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class ReviewsWidgetLoadingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The only child the binding requires; any other view in the loading layout gets no field.
   */
  @NonNull
  public final CardView loadingCard;

  private ReviewsWidgetLoadingBinding(@NonNull View rootView, @NonNull CardView loadingCard) {
    this.rootView = rootView;
    this.loadingCard = loadingCard;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewsWidgetLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.reviews_loading_card;
      CardView loadingCard = ViewBindings.findChildViewById(rootView, id);
      if (loadingCard == null) {
        break missingId;
      }

      return new ReviewsWidgetLoadingBinding(rootView, loadingCard);
    }
    // With a single lookup, this path is reached only when reviews_loading_card is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ReviewsWidgetLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_reviews_widget_loading, parent);
    return bind(parent);
  }
}
