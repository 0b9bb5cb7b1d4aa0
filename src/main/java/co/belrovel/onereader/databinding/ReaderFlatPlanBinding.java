/*
 * Binds the reader_flat_plan layout: a ConstraintLayout holding an image, two RecyclerViews, a
 * Group, a close icon and a label. bind checks the six child ids in a fixed order and returns a
 * binding only if all are present; otherwise it throws naming the first one missing.
 * ReaderFragmentBinding.bind also calls this bind on its included flat_plan view. So these ids
 * must stay present for the fragment binding to succeed too.
 */
package co.belrovel.onereader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class ReaderFlatPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; it is the cast root, not a looked-up child.
   */
  @NonNull
  public final ConstraintLayout flatPlanLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView pagesList;

  /**
   * Kept apart from pagesList: each comes from its own id, thumbnail_list and
   * flat_plan_pages_list.
   */
  @NonNull
  public final RecyclerView thumbnailList;

  /**
   * A ConstraintLayout Group draws nothing itself and only applies visibility to the views it
   * references, yet bind still requires it to be present.
   */
  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView label;

  private ReaderFlatPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout flatPlanLayout, @NonNull ImageView image,
      @NonNull RecyclerView pagesList, @NonNull RecyclerView thumbnailList,
      @NonNull Group emptyGroup, @NonNull ImageView closeIcon, @NonNull TextView label) {
    this.rootView = rootView;
    this.flatPlanLayout = flatPlanLayout;
    this.image = image;
    this.pagesList = pagesList;
    this.thumbnailList = thumbnailList;
    this.emptyGroup = emptyGroup;
    this.closeIcon = closeIcon;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderFlatPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReaderFlatPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root; attachToParent true needs a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.reader_flat_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReaderFlatPlanBinding bind(@NonNull View rootView) {
    // Casting before the lookups means a root of another type fails with ClassCastException ahead
    // of any missing-id check.
    ConstraintLayout flatPlanLayout = (ConstraintLayout) rootView;

    int id;
    // id is reassigned before each search so a break leaves it on the absent view.
    missingId: {
      id = R.id.flat_plan_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.flat_plan_pages_list;
      RecyclerView pagesList = ViewBindings.findChildViewById(rootView, id);
      if (pagesList == null) {
        break missingId;
      }

      id = R.id.thumbnail_list;
      RecyclerView thumbnailList = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailList == null) {
        break missingId;
      }

      id = R.id.empty_group;
      Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = R.id.flat_plan_close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.flat_plan_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new ReaderFlatPlanBinding((ConstraintLayout) rootView, flatPlanLayout, image, pagesList,
          thumbnailList, emptyGroup, closeIcon, label);
    }
    // Only the first missing id is reported; views after it are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
