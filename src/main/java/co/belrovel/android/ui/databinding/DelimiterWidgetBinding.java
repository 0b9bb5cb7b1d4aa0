/*
 * Binds the delimiter layout's views, collecting six required views in two stages. bind finds
 * three edition views through findChildViewById and throws on the first absent one. The
 * constructor then finds three delimiter views itself through requireView, which throws the same
 * kind of error. inflate adds the layout to the caller's parent and binds that parent as the root.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class DelimiterWidgetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Set in the constructor by requireView, not in bind.
   */
  @NonNull
  public final View externalMargin;

  @NonNull
  public final View vertical;

  @NonNull
  public final View horizontal;

  @NonNull
  public final View editionDate1;

  @NonNull
  public final View editionDate2;

  @NonNull
  public final View editionDelimiterLeft1;

  /**
   * Runs only after bind has found the three edition views, so the three lookups here are the last
   * checks; if any of them is absent, construction throws.
   */
  private DelimiterWidgetBinding(@NonNull View rootView, @NonNull View editionDate1,
      @NonNull View editionDate2, @NonNull View editionDelimiterLeft1) {
    this.rootView = rootView;
    this.externalMargin = requireView(rootView, R.id.delimiter_external_margin);
    this.vertical = requireView(rootView, R.id.delimiter_vertical);
    this.horizontal = requireView(rootView, R.id.delimiter_horizontal);
    this.editionDate1 = editionDate1;
    this.editionDate2 = editionDate2;
    this.editionDelimiterLeft1 = editionDelimiterLeft1;
  }

  @NonNull
  private static View requireView(@NonNull View rootView, int id) {
    View view = rootView.findViewById(id);
    if (view == null) {
      // Uses the same message format as bind, so an absent view reads alike whichever stage
      // detects it.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DelimiterWidgetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // When edition_date2 is absent, edition_date1 has already been found and id holds
    // R.id.edition_date2 at the break.
    missingId: {
      id = R.id.edition_date1;
      View editionDate1 = ViewBindings.findChildViewById(rootView, id);
      if (editionDate1 == null) {
        break missingId;
      }

      id = R.id.edition_date2;
      View editionDate2 = ViewBindings.findChildViewById(rootView, id);
      if (editionDate2 == null) {
        break missingId;
      }

      id = R.id.edition_delimiter_left1;
      View editionDelimiterLeft1 = ViewBindings.findChildViewById(rootView, id);
      if (editionDelimiterLeft1 == null) {
        break missingId;
      }

      return new DelimiterWidgetBinding(rootView, editionDate1, editionDate2,
          editionDelimiterLeft1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DelimiterWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout to parent, which bind then treats as the root.
    inflater.inflate(R.layout.layout_delimiter_widget, parent);
    return bind(parent);
  }
}
