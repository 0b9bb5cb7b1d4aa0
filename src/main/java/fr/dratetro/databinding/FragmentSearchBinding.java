/*
 * Turns the fragment_search layout into an object holding typed, non-null references to its
 * RelativeLayout root and twenty-four views found by id, so callers use fields instead of repeated
 * findViewById calls. Control runs from either inflate overload into bind, which looks up each
 * view and hands them all to the private constructor; bind can also be called directly on a view
 * inflated elsewhere. An instance exists only once every lookup has succeeded, so a missing id
 * fails at once in bind with a NullPointerException naming that id rather than showing up later as
 * a null field. Instances hold only these final references and no other state.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding for {@code fragment_search.xml}.
 */
public final class FragmentSearchBinding implements ViewBinding {
  /**
   * Root view passed to bind; kept private and returned by getRoot so the ViewBinding contract
   * hands it back with its concrete RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Every public field is final and set once in the constructor from a lookup in bind, so it never
   * points at another view for the life of the binding.
   */
  @NonNull
  public final Button filterNoResultClearButton;

  @NonNull
  public final TextView filterNoResultDescription;

  @NonNull
  public final RelativeLayout filterNoResultLayout;

  /**
   * Bound to the filter_no_result_textview id, so the field name and the layout id differ; search
   * by the id when tracing this view in the layout.
   */
  @NonNull
  public final TextView filterNoResultTitle;

  /**
   * Same object as rootLayout, made from a cast of the same rootView in bind; it exposes the root
   * as a public field, and changes through either reference affect one view.
   */
  @NonNull
  public final RelativeLayout rootLayoutAlias;

  @NonNull
  public final ImageButton searchBackButton;

  @NonNull
  public final EditText searchBarEditText;

  @NonNull
  public final RelativeLayout searchBarLayout;

  @NonNull
  public final ImageButton searchClearButton;

  @NonNull
  public final TextView searchEmptyDescription;

  @NonNull
  public final RelativeLayout searchEmptyLayout;

  @NonNull
  public final TextView searchEmptyTitle;

  @NonNull
  public final ImageButton searchFiltersButton;

  @NonNull
  public final LinearLayout searchHistory;

  @NonNull
  public final ListView searchHistoryListView;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final RelativeLayout searchNoResultLayout;

  @NonNull
  public final ProgressBar searchProgressBar;

  @NonNull
  public final RelativeLayout searchRightButtonLayout;

  @NonNull
  public final TextView searchTopNoResultDescription;

  /**
   * Bound to search_top_no_result_textview, another case where the field name does not follow the
   * id.
   */
  @NonNull
  public final TextView searchTopNoResultTitle;

  @NonNull
  public final RecyclerView searchTopRecyclerView;

  @NonNull
  public final ImageButton searchVoiceButton;

  @NonNull
  public final RelativeLayout topSearchBarLayout;

  @NonNull
  public final RelativeLayout topSearchBarLayoutBackground;

  /**
   * Private so only bind can build an instance, which means every argument was checked for null
   * first; arguments are positional and many share a type, so their order must match the call at
   * the end of bind or views would be swapped without any compile error.
   */
  private FragmentSearchBinding(@NonNull RelativeLayout rootLayout,
      @NonNull Button filterNoResultClearButton, @NonNull TextView filterNoResultDescription,
      @NonNull RelativeLayout filterNoResultLayout, @NonNull TextView filterNoResultTitle,
      @NonNull RelativeLayout rootLayoutAlias, @NonNull ImageButton searchBackButton,
      @NonNull EditText searchBarEditText, @NonNull RelativeLayout searchBarLayout,
      @NonNull ImageButton searchClearButton, @NonNull TextView searchEmptyDescription,
      @NonNull RelativeLayout searchEmptyLayout, @NonNull TextView searchEmptyTitle,
      @NonNull ImageButton searchFiltersButton, @NonNull LinearLayout searchHistory,
      @NonNull ListView searchHistoryListView, @NonNull RelativeLayout searchLayout,
      @NonNull RelativeLayout searchNoResultLayout, @NonNull ProgressBar searchProgressBar,
      @NonNull RelativeLayout searchRightButtonLayout,
      @NonNull TextView searchTopNoResultDescription, @NonNull TextView searchTopNoResultTitle,
      @NonNull RecyclerView searchTopRecyclerView, @NonNull ImageButton searchVoiceButton,
      @NonNull RelativeLayout topSearchBarLayout,
      @NonNull RelativeLayout topSearchBarLayoutBackground) {
    this.rootLayout = rootLayout;
    this.filterNoResultClearButton = filterNoResultClearButton;
    this.filterNoResultDescription = filterNoResultDescription;
    this.filterNoResultLayout = filterNoResultLayout;
    this.filterNoResultTitle = filterNoResultTitle;
    this.rootLayoutAlias = rootLayoutAlias;
    this.searchBackButton = searchBackButton;
    this.searchBarEditText = searchBarEditText;
    this.searchBarLayout = searchBarLayout;
    this.searchClearButton = searchClearButton;
    this.searchEmptyDescription = searchEmptyDescription;
    this.searchEmptyLayout = searchEmptyLayout;
    this.searchEmptyTitle = searchEmptyTitle;
    this.searchFiltersButton = searchFiltersButton;
    this.searchHistory = searchHistory;
    this.searchHistoryListView = searchHistoryListView;
    this.searchLayout = searchLayout;
    this.searchNoResultLayout = searchNoResultLayout;
    this.searchProgressBar = searchProgressBar;
    this.searchRightButtonLayout = searchRightButtonLayout;
    this.searchTopNoResultDescription = searchTopNoResultDescription;
    this.searchTopNoResultTitle = searchTopNoResultTitle;
    this.searchTopRecyclerView = searchTopRecyclerView;
    this.searchVoiceButton = searchVoiceButton;
    this.topSearchBarLayout = topSearchBarLayout;
    this.topSearchBarLayoutBackground = topSearchBarLayoutBackground;
  }

  /**
   * Returns the exact view bind received, which is also the view inflate added to the parent when
   * attaching was requested.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with a null parent and no attaching, so the root's layout attributes are not resolved
   * against any container and the caller must add getRoot somewhere itself.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent may be null only when attachToParent is false; with true it is dereferenced to add the
   * view.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters suited to
    // parent while still returning the inflated root, not the parent, so bind receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    // Attaching is done by hand after inflation so the same root is returned and bound in both
    // cases.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of fragment_search; lookups run in the order below and the first view not
   * found stops them, so with several views missing the error names only the earliest in this
   * order.
   */
  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block because it is read after the block to report which lookup
    // failed.
    int id;
    // Each failed lookup breaks out of this block and skips the return; falling out of it means a
    // required view was missing.
    missingId: {
      id = R.id.filter_no_result_clear_button;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, returning null when the id is absent; the result is assigned to the declared type,
      // so an id on a view of another class throws ClassCastException here instead of giving null.
      Button filterNoResultClearButton = ViewBindings.findChildViewById(rootView, id);
      if (filterNoResultClearButton == null) {
        break missingId;
      }

      id = R.id.filter_no_result_description_textview;
      TextView filterNoResultDescription = ViewBindings.findChildViewById(rootView, id);
      if (filterNoResultDescription == null) {
        break missingId;
      }

      id = R.id.filter_no_result_layout;
      RelativeLayout filterNoResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterNoResultLayout == null) {
        break missingId;
      }

      id = R.id.filter_no_result_textview;
      TextView filterNoResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterNoResultTitle == null) {
        break missingId;
      }

      // The root is not looked up by id but cast directly; a root of another class throws
      // ClassCastException here, after the first four lookups have already run.
      RelativeLayout rootLayoutAlias = (RelativeLayout) rootView;

      id = R.id.search_back_button;
      ImageButton searchBackButton = ViewBindings.findChildViewById(rootView, id);
      if (searchBackButton == null) {
        break missingId;
      }

      id = R.id.search_bar_edit_text;
      EditText searchBarEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchBarEditText == null) {
        break missingId;
      }

      id = R.id.search_bar_layout;
      RelativeLayout searchBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchBarLayout == null) {
        break missingId;
      }

      id = R.id.search_clear_button;
      ImageButton searchClearButton = ViewBindings.findChildViewById(rootView, id);
      if (searchClearButton == null) {
        break missingId;
      }

      id = R.id.search_empty_description;
      TextView searchEmptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyDescription == null) {
        break missingId;
      }

      id = R.id.search_empty_layout;
      RelativeLayout searchEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyLayout == null) {
        break missingId;
      }

      id = R.id.search_empty_title;
      TextView searchEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyTitle == null) {
        break missingId;
      }

      id = R.id.search_filters_button;
      ImageButton searchFiltersButton = ViewBindings.findChildViewById(rootView, id);
      if (searchFiltersButton == null) {
        break missingId;
      }

      id = R.id.search_history;
      LinearLayout searchHistory = ViewBindings.findChildViewById(rootView, id);
      if (searchHistory == null) {
        break missingId;
      }

      id = R.id.search_history_list_view;
      ListView searchHistoryListView = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryListView == null) {
        break missingId;
      }

      id = R.id.search_layout;
      RelativeLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_no_result_layout;
      RelativeLayout searchNoResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchNoResultLayout == null) {
        break missingId;
      }

      id = R.id.search_progress_bar;
      ProgressBar searchProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (searchProgressBar == null) {
        break missingId;
      }

      id = R.id.search_right_button_layout;
      RelativeLayout searchRightButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchRightButtonLayout == null) {
        break missingId;
      }

      id = R.id.search_top_no_result_description_textview;
      TextView searchTopNoResultDescription = ViewBindings.findChildViewById(rootView, id);
      if (searchTopNoResultDescription == null) {
        break missingId;
      }

      id = R.id.search_top_no_result_textview;
      TextView searchTopNoResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchTopNoResultTitle == null) {
        break missingId;
      }

      id = R.id.search_top_recyclerview;
      RecyclerView searchTopRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchTopRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_voice_button;
      ImageButton searchVoiceButton = ViewBindings.findChildViewById(rootView, id);
      if (searchVoiceButton == null) {
        break missingId;
      }

      id = R.id.top_search_bar_layout;
      RelativeLayout topSearchBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topSearchBarLayout == null) {
        break missingId;
      }

      id = R.id.top_search_bar_layout_background;
      RelativeLayout topSearchBarLayoutBackground = ViewBindings.findChildViewById(rootView, id);
      if (topSearchBarLayoutBackground == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeed; rootView is cast again for rootLayout,
      // giving the same object as rootLayoutAlias.
      return new FragmentSearchBinding((RelativeLayout) rootView, filterNoResultClearButton,
          filterNoResultDescription, filterNoResultLayout, filterNoResultTitle, rootLayoutAlias,
          searchBackButton, searchBarEditText, searchBarLayout, searchClearButton,
          searchEmptyDescription, searchEmptyLayout, searchEmptyTitle, searchFiltersButton,
          searchHistory, searchHistoryListView, searchLayout, searchNoResultLayout,
          searchProgressBar, searchRightButtonLayout, searchTopNoResultDescription,
          searchTopNoResultTitle, searchTopRecyclerView, searchVoiceButton, topSearchBarLayout,
          topSearchBarLayoutBackground);
    }
    // For example, if only search_history is absent, the thirteen lookups before it succeed, id is
    // left at R.id.search_history, and getResourceName turns it into the full package:type/entry
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the non-null return of bind, and the message carries the resource name
    // so the missing view is identified in the stack trace.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
