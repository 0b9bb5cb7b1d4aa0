/*
 * Holds typed references to the button, header layout, list and title of the
 * issue_list_horizontal_scrollview layout, whose root must be a ConstraintLayout. Both inflate
 * overloads build the layout without attaching it, optionally add it to the parent, and pass the
 * new root to bind. bind finds the four required views in order and throws an exception naming the
 * first missing id.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;
import fr.dratetro.utils.LKButtonNew;

public final class IssueListHorizontalScrollviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LKButtonNew allButton;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  private IssueListHorizontalScrollviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LKButtonNew allButton, @NonNull RelativeLayout headerLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.allButton = allButton;
    this.headerLayout = headerLayout;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and without attaching.
   */
  @NonNull
  public static IssueListHorizontalScrollviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IssueListHorizontalScrollviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters while the explicit
    // addView below decides attachment. If attachToParent is true, parent must be non-null, or the
    // addView call throws.
    View root = inflater.inflate(R.layout.issue_list_horizontal_scrollview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IssueListHorizontalScrollviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it holding the id of the view that was not
    // found.
    missingId: {
      id = R.id.item_issue_list_all_button;
      LKButtonNew allButton = ViewBindings.findChildViewById(rootView, id);
      if (allButton == null) {
        break missingId;
      }

      id = R.id.item_issue_list_header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.item_issue_list_recyclerview;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.item_issue_list_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all four lookups have succeeded.
      return new IssueListHorizontalScrollviewBinding((ConstraintLayout) rootView, allButton,
          headerLayout, recyclerView, title);
    }
    // Turns the numeric id of the first missing view into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
