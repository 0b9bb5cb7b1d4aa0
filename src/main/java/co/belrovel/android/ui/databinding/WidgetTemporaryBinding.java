/*
 * Binds the single title text view of the temporary layout. inflate attaches the layout to the
 * caller's parent, and bind then finds that text under the parent by id.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetTemporaryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView textView;

  private WidgetTemporaryBinding(@NonNull View rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * With only one view there is no labelled block: the single lookup either returns the binding or
   * throws naming title_text. A view of another class under that id fails with ClassCastException.
   */
  @NonNull
  public static WidgetTemporaryBinding bind(@NonNull View rootView) {
    int id = R.id.title_text;
    TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (textView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new WidgetTemporaryBinding(rootView, textView);
  }

  @NonNull
  public static WidgetTemporaryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at runtime because the annotation does not stop null; it fails before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated text view joins parent, which is then searched by bind and kept as the
    // binding's root.
    inflater.inflate(R.layout.layout_temporary, parent);
    return bind(parent);
  }
}
