/*
 * Binds the two text views of the issue placeholder layout to final fields. inflate attaches the
 * layout's children to the caller's parent and then binds that parent. bind requires both ids to
 * be present, looks up the first text before the second, and reports the first missing one by
 * name.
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

public final class WidgetIssuePlaceholderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private WidgetIssuePlaceholderBinding(@NonNull View rootView, @NonNull TextView firstText,
      @NonNull TextView secondText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * If both texts are absent, only placeholder_first_text is named. A non-TextView under either id
   * fails with ClassCastException instead.
   */
  @NonNull
  public static WidgetIssuePlaceholderBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id still naming it.
    int id;
    missingId: {
      id = R.id.placeholder_first_text;
      TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.placeholder_second_text;
      TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new WidgetIssuePlaceholderBinding(rootView, firstText, secondText);
    }
    // id still holds the failed lookup's id, so the full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WidgetIssuePlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with a message before inflation if parent is null, since the annotation is not
    // enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated children join parent, which becomes the root searched by bind.
    inflater.inflate(R.layout.layout_issue_placeholder, parent);
    return bind(parent);
  }
}
