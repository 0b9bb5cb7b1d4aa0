/*
 * Binds fragment_search_article_filters, whose root is a ConstraintLayout, to a holder of its
 * header, close button, a date-filter radio group with four custom radio buttons, a scroll view,
 * titles, clear and validate buttons and a RecyclerView. inflate creates the views and delegates
 * to bind. bind fetches fifteen children by id in field order and throws NullPointerException
 * named after the first absent one. The root is exposed twice, as the private rootView returned by
 * getRoot and as the public root field, and both hold the same object.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;
import fr.dratetro.utils.LKRadioButtonNew;

public final class FragmentSearchArticleFiltersBinding implements ViewBinding {
  /**
   * The same object as root; getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final LinearLayout layoutDateFilters;

  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final RelativeLayout layoutValidate;

  /**
   * Not looked up by id: bind sets it to the root view itself, so root and getRoot() are the same
   * object on every holder.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * The four date radio buttons are each found by their own id anywhere under the root. bind does
   * not check that they are children of searchArticleFilterByRadioGroup.
   */
  @NonNull
  public final LKRadioButtonNew searchArticleFilterByIndifferentDateRadioButton;

  @NonNull
  public final LKRadioButtonNew searchArticleFilterByLessMonthDateRadioButton;

  @NonNull
  public final LKRadioButtonNew searchArticleFilterByLessWeekDateRadioButton;

  @NonNull
  public final LKRadioButtonNew searchArticleFilterByLessYearDateRadioButton;

  /**
   * Bound only as a view. Which button is checked, and what each means, is left to the code that
   * uses the holder.
   */
  @NonNull
  public final RadioGroup searchArticleFilterByRadioGroup;

  @NonNull
  public final NestedScrollView searchArticleFilterNestedscrollview;

  @NonNull
  public final TextView searchArticleFilterTitle;

  @NonNull
  public final Button searchArticleFiltersClearButton;

  @NonNull
  public final TextView searchArticleFiltersDateTitle;

  @NonNull
  public final Button searchArticleFiltersValidateButton;

  /**
   * Only the view is bound. bind sets no adapter or layout manager, so the caller must supply them
   * before the list shows anything.
   */
  @NonNull
  public final RecyclerView searchFilterListView;

  /**
   * Takes the root twice, as rootView and as root. bind passes the same view in both positions, so
   * the two fields never differ.
   */
  private FragmentSearchArticleFiltersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonClose, @NonNull LinearLayout layoutDateFilters,
      @NonNull RelativeLayout layoutHeader, @NonNull RelativeLayout layoutValidate,
      @NonNull ConstraintLayout root,
      @NonNull LKRadioButtonNew searchArticleFilterByIndifferentDateRadioButton,
      @NonNull LKRadioButtonNew searchArticleFilterByLessMonthDateRadioButton,
      @NonNull LKRadioButtonNew searchArticleFilterByLessWeekDateRadioButton,
      @NonNull LKRadioButtonNew searchArticleFilterByLessYearDateRadioButton,
      @NonNull RadioGroup searchArticleFilterByRadioGroup,
      @NonNull NestedScrollView searchArticleFilterNestedscrollview,
      @NonNull TextView searchArticleFilterTitle, @NonNull Button searchArticleFiltersClearButton,
      @NonNull TextView searchArticleFiltersDateTitle,
      @NonNull Button searchArticleFiltersValidateButton,
      @NonNull RecyclerView searchFilterListView) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.layoutDateFilters = layoutDateFilters;
    this.layoutHeader = layoutHeader;
    this.layoutValidate = layoutValidate;
    this.root = root;
    this.searchArticleFilterByIndifferentDateRadioButton = searchArticleFilterByIndifferentDateRadioButton;
    this.searchArticleFilterByLessMonthDateRadioButton = searchArticleFilterByLessMonthDateRadioButton;
    this.searchArticleFilterByLessWeekDateRadioButton = searchArticleFilterByLessWeekDateRadioButton;
    this.searchArticleFilterByLessYearDateRadioButton = searchArticleFilterByLessYearDateRadioButton;
    this.searchArticleFilterByRadioGroup = searchArticleFilterByRadioGroup;
    this.searchArticleFilterNestedscrollview = searchArticleFilterNestedscrollview;
    this.searchArticleFilterTitle = searchArticleFilterTitle;
    this.searchArticleFiltersClearButton = searchArticleFiltersClearButton;
    this.searchArticleFiltersDateTitle = searchArticleFiltersDateTitle;
    this.searchArticleFiltersValidateButton = searchArticleFiltersValidateButton;
    this.searchFilterListView = searchFilterListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchArticleFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the returned tree is detached and its root has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchArticleFiltersBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so parent is used only for layout params. Attaching is a
    // separate step that needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_article_filters, parent, false);
    if (attachToParent) {
      // addView runs after inflation, so the layout params built from parent during inflation are
      // kept on the root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchArticleFiltersBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups follow field order. If both button_close and search_filter_listView are missing,
      // only button_close is named, because the first null ends the block.
      id = R.id.button_close;
      ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.layout_date_filters;
      LinearLayout layoutDateFilters = ViewBindings.findChildViewById(rootView, id);
      if (layoutDateFilters == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      RelativeLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layout_validate;
      RelativeLayout layoutValidate = ViewBindings.findChildViewById(rootView, id);
      if (layoutValidate == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException here, after the first four views were found but before any later
      // missing id could be reported. It needs no id or null check because nothing is looked up.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.search_article_filter_by_indifferent_date_radio_button;
      // Each radio button is fetched straight from the root by its own id, not through the radio
      // group, so its position in the tree does not matter to bind.
      LKRadioButtonNew searchArticleFilterByIndifferentDateRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (searchArticleFilterByIndifferentDateRadioButton == null) {
        break missingId;
      }

      id = R.id.search_article_filter_by_less_month_date_radio_button;
      LKRadioButtonNew searchArticleFilterByLessMonthDateRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (searchArticleFilterByLessMonthDateRadioButton == null) {
        break missingId;
      }

      id = R.id.search_article_filter_by_less_week_date_radio_button;
      LKRadioButtonNew searchArticleFilterByLessWeekDateRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (searchArticleFilterByLessWeekDateRadioButton == null) {
        break missingId;
      }

      id = R.id.search_article_filter_by_less_year_date_radio_button;
      LKRadioButtonNew searchArticleFilterByLessYearDateRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (searchArticleFilterByLessYearDateRadioButton == null) {
        break missingId;
      }

      id = R.id.search_article_filter_by_radio_group;
      // Looked up after its four buttons; if the group alone is missing, the buttons were still
      // found, and the message names search_article_filter_by_radio_group.
      RadioGroup searchArticleFilterByRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchArticleFilterByRadioGroup == null) {
        break missingId;
      }

      id = R.id.search_article_filter_nestedscrollview;
      // Bound as its own field even though other bound views may sit inside it; bind never checks
      // which view contains which.
      NestedScrollView searchArticleFilterNestedscrollview = ViewBindings.findChildViewById(rootView, id);
      if (searchArticleFilterNestedscrollview == null) {
        break missingId;
      }

      id = R.id.search_article_filter_title;
      TextView searchArticleFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchArticleFilterTitle == null) {
        break missingId;
      }

      id = R.id.search_article_filters_clear_button;
      Button searchArticleFiltersClearButton = ViewBindings.findChildViewById(rootView, id);
      if (searchArticleFiltersClearButton == null) {
        break missingId;
      }

      id = R.id.search_article_filters_date_title;
      TextView searchArticleFiltersDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchArticleFiltersDateTitle == null) {
        break missingId;
      }

      id = R.id.search_article_filters_validate_button;
      Button searchArticleFiltersValidateButton = ViewBindings.findChildViewById(rootView, id);
      if (searchArticleFiltersValidateButton == null) {
        break missingId;
      }

      // The last required lookup; reaching the return below means all fifteen lookups returned
      // non-null.
      id = R.id.search_filter_listView;
      RecyclerView searchFilterListView = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterListView == null) {
        break missingId;
      }

      // Casts rootView again for the first argument. It is the object already cast into root, so
      // this cast cannot fail once the earlier one has passed.
      return new FragmentSearchArticleFiltersBinding((ConstraintLayout) rootView, buttonClose,
          layoutDateFilters, layoutHeader, layoutValidate, root,
          searchArticleFilterByIndifferentDateRadioButton,
          searchArticleFilterByLessMonthDateRadioButton,
          searchArticleFilterByLessWeekDateRadioButton,
          searchArticleFilterByLessYearDateRadioButton, searchArticleFilterByRadioGroup,
          searchArticleFilterNestedscrollview, searchArticleFilterTitle,
          searchArticleFiltersClearButton, searchArticleFiltersDateTitle,
          searchArticleFiltersValidateButton, searchFilterListView);
    }
    // Reached only by a break, with id still set to the lookup that failed. getResourceName gives
    // its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
