package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import co.belrovel.android.ui.LayoutIds;
import co.belrovel.android.ui.ViewResIds;

import m6.a_2;
import m6.b_2;

public final class LoadingFullWidgetBinding implements a_2 {
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView cardView;

  private LoadingFullWidgetBinding(@NonNull View rootView, @NonNull CardView cardView) {
    this.rootView = rootView;
    this.cardView = cardView;
  }

  @NonNull
  public static LoadingFullWidgetBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int id;
    // Only loadingCard is required, the same id LoadingMediaWidgetBinding requires. If it is
    // absent, the exception names it by resource name.
    missingId: {
      id = ViewResIds.loadingCard;
      CardView cardView = (CardView) b_2.a(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      return new LoadingFullWidgetBinding(rootView, cardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LoadingFullWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit null check, because @NonNull is not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is inflated into parent, and the binding's root is parent.
    inflater.inflate(LayoutIds.loadingFull, parent);
    return bind(parent);
  }
}
