package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import co.belrovel.android.ui.LayoutIds;
import co.belrovel.android.ui.ViewResIds;
import co.belrovel.android.widgets.articles.FullCardWidget;

import m6.a_2;
import m6.b_2;

public final class HighlightedWidgetBinding implements a_2 {
  @NonNull
  private final View rootView;

  @NonNull
  public final FullCardWidget cardWidget;

  private HighlightedWidgetBinding(@NonNull View rootView, @NonNull FullCardWidget cardWidget) {
    this.rootView = rootView;
    this.cardWidget = cardWidget;
  }

  @NonNull
  public static HighlightedWidgetBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int id;
    // A null result breaks out with id still set, so the exception names the full card widget's
    // resource.
    missingId: {
      id = ViewResIds.fullCardWidget;
      FullCardWidget cardWidget = (FullCardWidget) b_2.a(rootView, id);
      if (cardWidget == null) {
        break missingId;
      }

      return new HighlightedWidgetBinding(rootView, cardWidget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static HighlightedWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected explicitly, because the annotation alone does not stop it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is inflated into parent and then parent is bound, so the returned binding's root
    // is parent.
    inflater.inflate(LayoutIds.highlightedWidget, parent);
    return bind(parent);
  }
}
