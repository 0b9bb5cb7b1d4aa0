/*
 * Holds typed references to the views of the issue_list_horizontal_scrollview_newsstand layout: a
 * header with a category icon, a category title and an all button, plus a title, a separator and a
 * RecyclerView. inflate builds a detached root, optionally adds it to the parent, and hands it to
 * bind. bind looks up the required children in a fixed order and throws an exception naming the
 * first missing id. The root itself must be a LinearLayout and is exposed twice, through getRoot
 * and through rootContainer.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;
import fr.dratetro.utils.LKButtonNew;
import fr.dratetro.utils.LKTextViewNew;

public final class IssueListHorizontalScrollviewNewsstandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LKButtonNew allButton;

  @NonNull
  public final ImageView headerCategoryIcon;

  @NonNull
  public final LinearLayout headerCategoryRelativeLayout;

  @NonNull
  public final LKTextViewNew headerCategoryTitle;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * Not looked up by id. bind casts the root to LinearLayout, so this is the same object that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as a plain View, so a view of any class with this id is accepted.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final LKTextViewNew title;

  private IssueListHorizontalScrollviewNewsstandBinding(@NonNull LinearLayout rootView,
      @NonNull LKButtonNew allButton, @NonNull ImageView headerCategoryIcon,
      @NonNull LinearLayout headerCategoryRelativeLayout,
      @NonNull LKTextViewNew headerCategoryTitle, @NonNull LinearLayout headerLayout,
      @NonNull LinearLayout rootContainer, @NonNull RecyclerView recyclerView,
      @NonNull View separator, @NonNull LKTextViewNew title) {
    this.rootView = rootView;
    this.allButton = allButton;
    this.headerCategoryIcon = headerCategoryIcon;
    this.headerCategoryRelativeLayout = headerCategoryRelativeLayout;
    this.headerCategoryTitle = headerCategoryTitle;
    this.headerLayout = headerLayout;
    this.rootContainer = rootContainer;
    this.recyclerView = recyclerView;
    this.separator = separator;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IssueListHorizontalScrollviewNewsstandBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IssueListHorizontalScrollviewNewsstandBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the optional addView below decides attachment. With
    // attachToParent true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.issue_list_horizontal_scrollview_newsstand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IssueListHorizontalScrollviewNewsstandBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every lookup writes its id first, so the value of id after a break names the view that was
    // not found.
    missingId: {
      id = R.id.item_issue_list_all_button;
      LKButtonNew allButton = ViewBindings.findChildViewById(rootView, id);
      if (allButton == null) {
        break missingId;
      }

      id = R.id.item_issue_list_header_category_icon;
      ImageView headerCategoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerCategoryIcon == null) {
        break missingId;
      }

      id = R.id.item_issue_list_header_category_relative_layout;
      LinearLayout headerCategoryRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerCategoryRelativeLayout == null) {
        break missingId;
      }

      id = R.id.item_issue_list_header_category_title;
      LKTextViewNew headerCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerCategoryTitle == null) {
        break missingId;
      }

      id = R.id.item_issue_list_header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // The cast runs between lookups. A root that is not a LinearLayout throws ClassCastException
      // after the first five views are found, but before the list, separator and title are
      // checked.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.item_issue_list_recyclerview;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.item_issue_list_separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.item_issue_list_title;
      LKTextViewNew title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This second cast of the same root cannot fail once the cast above has succeeded.
      return new IssueListHorizontalScrollviewNewsstandBinding((LinearLayout) rootView, allButton,
          headerCategoryIcon, headerCategoryRelativeLayout, headerCategoryTitle, headerLayout,
          rootContainer, recyclerView, separator, title);
    }
    // The message names only the first missing id, in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
