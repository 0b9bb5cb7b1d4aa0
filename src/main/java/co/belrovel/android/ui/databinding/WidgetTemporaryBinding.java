package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import co.belrovel.android.ui.LayoutIds;
import co.belrovel.android.ui.ViewResIds;

import m6.a_2;
import m6.b_2;

/**
 * Binding for layoutTemporary with a single required text view.
 */
public final class WidgetTemporaryBinding implements a_2 {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView textView;

  private WidgetTemporaryBinding(@NonNull View rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @NonNull
  public static WidgetTemporaryBinding bind(@NonNull View rootView) {
    // With one lookup no labeled block is needed. The null check throws directly.
    int id = ViewResIds.titleText;
    TextView textView = (TextView) b_2.a(rootView, id);
    if (textView == null) {
      // Same message format as the other bindings, here naming titleText.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new WidgetTemporaryBinding(rootView, textView);
  }

  @NonNull
  public static WidgetTemporaryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent, which bind then uses as the root.
    inflater.inflate(LayoutIds.layoutTemporary, parent);
    return bind(parent);
  }
}
