/*
 * Binds a list-item layout with a ConstraintLayout root, an icon, an OrTextView label, an optional
 * subtitle and two nested ConstraintLayouts. bind checks each required id in order and throws a
 * NullPointerException naming the first absent one. item_subtitle alone is fetched without a
 * check, so subtitleText may be null and callers must test it before use.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evdarix.onereader.feature.base.view.OrTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.dratetro.R;

public final class OrTextItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout parentConstraint;

  /**
   * The only nullable field, it is null whenever the bound layout has no view with the
   * item_subtitle id.
   */
  @Nullable
  public final TextView subtitleText;

  @NonNull
  public final OrTextView textView;

  private OrTextItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
      @NonNull OrTextView textView, @Nullable TextView subtitleText,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout parentConstraint) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.container = container;
    this.parentConstraint = parentConstraint;
    this.subtitleText = subtitleText;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrTextItemBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the first required view that is missing.
    int id;
    missingId: {
      id = R.id.item_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.item_label;
      OrTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The subtitle is optional and may be absent from the layout.
      id = R.id.item_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);

      // Reassigning id here means the error path can never name item_subtitle: after the subtitle
      // lookup, id always moves on to item_container before any break.
      id = R.id.item_container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The view under issue_button is stored as parentConstraint and must be a ConstraintLayout,
      // or the assignment cast throws.
      id = R.id.issue_button;
      ConstraintLayout parentConstraint = ViewBindings.findChildViewById(rootView, id);
      if (parentConstraint == null) {
        break missingId;
      }

      return new OrTextItemBinding((ConstraintLayout) rootView, iconImage, textView, subtitleText,
          container, parentConstraint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
