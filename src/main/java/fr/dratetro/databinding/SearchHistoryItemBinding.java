/*
 * Binds the views of the search_history_item layout, rooted in a RelativeLayout, to five typed
 * child fields. Inflation goes through inflate, which always ends in bind. bind resolves every
 * child by id in a fixed order and returns a holder only if all five exist; otherwise it throws a
 * NullPointerException carrying the resource name of the first absent one.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchHistoryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton buttonDeleteHistory;

  @NonNull
  public final ImageView icnTime;

  /**
   * Typed as plain View, so a widget of any class with the id item_search_history_separator
   * satisfies the lookup.
   */
  @NonNull
  public final View itemSearchHistorySeparator;

  /**
   * Distinct from the root even though both are RelativeLayouts; this one is a child found by
   * layout_delete_history.
   */
  @NonNull
  public final RelativeLayout layoutDeleteHistory;

  @NonNull
  public final TextView searchItemTextView;

  private SearchHistoryItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton buttonDeleteHistory, @NonNull ImageView icnTime,
      @NonNull View itemSearchHistorySeparator, @NonNull RelativeLayout layoutDeleteHistory,
      @NonNull TextView searchItemTextView) {
    this.rootView = rootView;
    this.buttonDeleteHistory = buttonDeleteHistory;
    this.icnTime = icnTime;
    this.itemSearchHistorySeparator = itemSearchHistorySeparator;
    this.layoutDeleteHistory = layoutDeleteHistory;
    this.searchItemTextView = searchItemTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates detached, with no parent and no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root. If attachToParent is true, parent must
    // then be non-null, since the root is added to it here.
    View root = inflater.inflate(R.layout.search_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHistoryItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The order matters only for error reporting. If both icn_time and search_item_text_view are
    // missing, the search stops at icn_time, the second lookup, and that name goes in the message.
    missingId: {
      id = R.id.button_delete_history;
      ImageButton buttonDeleteHistory = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteHistory == null) {
        break missingId;
      }

      id = R.id.icn_time;
      ImageView icnTime = ViewBindings.findChildViewById(rootView, id);
      if (icnTime == null) {
        break missingId;
      }

      id = R.id.item_search_history_separator;
      View itemSearchHistorySeparator = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchHistorySeparator == null) {
        break missingId;
      }

      id = R.id.layout_delete_history;
      RelativeLayout layoutDeleteHistory = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeleteHistory == null) {
        break missingId;
      }

      id = R.id.search_item_text_view;
      TextView searchItemTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchItemTextView == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root of any other type throws
      // ClassCastException.
      return new SearchHistoryItemBinding((RelativeLayout) rootView, buttonDeleteHistory, icnTime,
          itemSearchHistorySeparator, layoutDeleteHistory, searchItemTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
