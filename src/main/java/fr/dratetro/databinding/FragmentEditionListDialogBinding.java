/*
 * Binds the fragment_edition_list_dialog layout to two typed fields: a header title and a
 * RecyclerView named list. inflate inflates the layout, optionally adds it to a parent, and calls
 * bind. bind finds both views by id or throws a NullPointerException naming the first one absent.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class FragmentEditionListDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LKTextViewNew editionListHeaderTitle;

  @NonNull
  public final RecyclerView list;

  private FragmentEditionListDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LKTextViewNew editionListHeaderTitle, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.editionListHeaderTitle = editionListHeaderTitle;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditionListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent needs a non-null parent, since addView is called on it directly; the inflation
   * itself never attaches.
   */
  @NonNull
  public static FragmentEditionListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edition_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditionListDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If edition_list_header_title is missing, list is never looked up and the message names the
    // header's id.
    missingId: {
      id = R.id.edition_list_header_title;
      LKTextViewNew editionListHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (editionListHeaderTitle == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root is a ConstraintLayout.
      return new FragmentEditionListDialogBinding((ConstraintLayout) rootView,
          editionListHeaderTitle, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
