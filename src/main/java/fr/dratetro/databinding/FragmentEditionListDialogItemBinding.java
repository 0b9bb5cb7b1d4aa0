/*
 * Wraps one inflated fragment_edition_list_dialog_item view, exposing its ImageView and its
 * LKTextViewNew as final fields. Instances come either from inflate, which inflates and then
 * binds, or from bind on a view that is already inflated. Both paths reach the private constructor
 * only when both children are found by id.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class FragmentEditionListDialogItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView selectedEditionImageView;

  @NonNull
  public final LKTextViewNew text;

  private FragmentEditionListDialogItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView selectedEditionImageView, @NonNull LKTextViewNew text) {
    this.rootView = rootView;
    this.selectedEditionImageView = selectedEditionImageView;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent given, the root's layout params are not resolved against any container, and the
   * root stays detached.
   */
  @NonNull
  public static FragmentEditionListDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditionListDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edition_list_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditionListDialogItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id is selected_edition_imageview, all lower case, while the field is
      // selectedEditionImageView; renaming the id in the layout breaks this lookup.
      id = R.id.selected_edition_imageview;
      ImageView selectedEditionImageView = ViewBindings.findChildViewById(rootView, id);
      if (selectedEditionImageView == null) {
        break missingId;
      }

      id = R.id.text;
      LKTextViewNew text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new FragmentEditionListDialogItemBinding((ConstraintLayout) rootView,
          selectedEditionImageView, text);
    }
    // Example: a layout that has the image but no text child yields a message ending in id/text,
    // since the image lookup passed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
