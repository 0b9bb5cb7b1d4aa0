/*
 * Binds a layout whose one required child is a FullCardWidget, inflated directly into a
 * caller-supplied parent. inflate attaches the layout to parent and bind then finds the card under
 * parent, so getRoot returns that parent rather than a view of the layout.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import fr.dratetro.R;
import co.belrovel.android.widgets.articles.FullCardWidget;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HighlightedWidgetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FullCardWidget cardWidget;

  private HighlightedWidgetBinding(@NonNull View rootView, @NonNull FullCardWidget cardWidget) {
    this.rootView = rootView;
    this.cardWidget = cardWidget;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HighlightedWidgetBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int id;
    // If R.id.full_card_widget is not found below rootView, id still holds it and the exception
    // below names it.
    missingId: {
      id = R.id.full_card_widget;
      FullCardWidget cardWidget = (FullCardWidget) ViewBindings.findChildViewById(rootView, id);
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
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated content to parent. The return value is ignored because bind is handed
    // parent directly.
    inflater.inflate(R.layout.highlighted_widget, parent);
    return bind(parent);
  }
}
