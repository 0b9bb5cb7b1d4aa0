/*
 * Binds the activity_feature_branch layout to typed fields: a ConstraintLayout root that doubles
 * as containerLayout, a title, a list, a search field, an empty-state text and a switch. Both
 * inflate overloads produce the view tree and finish in bind. bind resolves each child by id in
 * order, stops at the first one missing, and reports it through an exception built from its
 * resource name. On success the private constructor stores the views, and getRoot returns the
 * root.
 */
package co.belrovel.android.developertools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class ActivityFeatureBranchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, since bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ListView itemList;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final Switch enableSwitch;

  /**
   * Arguments are positional and three are TextView or EditText, so the call in bind must keep
   * this order or the views land in the wrong fields without a compile error.
   */
  private ActivityFeatureBranchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull TextView titleText,
      @NonNull ListView itemList, @NonNull EditText searchInput, @NonNull TextView emptyText,
      @NonNull Switch enableSwitch) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.titleText = titleText;
    this.itemList = itemList;
    this.searchInput = searchInput;
    this.emptyText = emptyText;
    this.enableSwitch = enableSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeatureBranchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeatureBranchBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the returned view is the layout root; when attachToParent is true,
    // it is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.activity_feature_branch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeatureBranchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is reused as containerLayout without a lookup, so only the five child views below
      // can trigger the missing-id path.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      // The field is titleText, but the id is feature_branch_title; renaming either side must keep
      // this pairing.
      id = R.id.feature_branch_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The result type is taken from the variable, so a view with this id that is not a ListView
      // throws ClassCastException here instead of breaking out.
      id = R.id.item_list;
      ListView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The last lookup: reaching the constructor call means all five children were found.
      id = R.id.enable_switch;
      Switch enableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableSwitch == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout a second time for rootView; this matches the earlier
      // cast, so it cannot fail if that one succeeded.
      return new ActivityFeatureBranchBinding((ConstraintLayout) rootView, containerLayout,
          titleText, itemList, searchInput, emptyText, enableSwitch);
    }
    // Runs only after a break, with id naming the first absent view. For example, if search_input
    // is missing, the message names it, and empty_text and enable_switch are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
