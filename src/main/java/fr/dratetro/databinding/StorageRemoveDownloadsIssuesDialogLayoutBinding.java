/*
 * Binds the storage_remove_downloads_issues_dialog_layout, rooted at a RelativeLayout. It exposes
 * the title, a count text, a summary text, cancel and delete buttons, a top layout, and horizontal
 * and vertical separator layouts. inflate builds the tree and calls bind, which requires all eight
 * children and resolves them in a fixed order; the first absent one aborts with an exception
 * naming its id. None of the views are optional, so every field is non-null once an instance
 * exists.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;
import fr.dratetro.utils.LKButton;
import fr.dratetro.utils.LKTextViewNew;

public final class StorageRemoveDownloadsIssuesDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LKButton cancelButton;

  @NonNull
  public final LKButton deleteButton;

  @NonNull
  public final LKTextViewNew issuesDownloadsCount;

  @NonNull
  public final LKTextViewNew issuesDownloadsSummary;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final LKTextViewNew removeDownloadsTitle;

  @NonNull
  public final RelativeLayout separatorLayout;

  @NonNull
  public final RelativeLayout verticalSeparatorLayout;

  /**
   * Private, so instances come only from bind, which has already checked each argument; the
   * constructor itself does no checks.
   */
  private StorageRemoveDownloadsIssuesDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LKButton cancelButton, @NonNull LKButton deleteButton,
      @NonNull LKTextViewNew issuesDownloadsCount, @NonNull LKTextViewNew issuesDownloadsSummary,
      @NonNull RelativeLayout layoutTop, @NonNull LKTextViewNew removeDownloadsTitle,
      @NonNull RelativeLayout separatorLayout, @NonNull RelativeLayout verticalSeparatorLayout) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.deleteButton = deleteButton;
    this.issuesDownloadsCount = issuesDownloadsCount;
    this.issuesDownloadsSummary = issuesDownloadsSummary;
    this.layoutTop = layoutTop;
    this.removeDownloadsTitle = removeDownloadsTitle;
    this.separatorLayout = separatorLayout;
    this.verticalSeparatorLayout = verticalSeparatorLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorageRemoveDownloadsIssuesDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorageRemoveDownloadsIssuesDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root, not the parent, is returned. parent only supplies
    // layout params and must be non-null when attachToParent is true, because addView is called on
    // it.
    View root = inflater.inflate(R.layout.storage_remove_downloads_issues_dialog_layout, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageRemoveDownloadsIssuesDialogLayoutBinding bind(@NonNull View rootView) {
    // Breaks out to the error path with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancel_button;
      LKButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.delete_button;
      LKButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // This lookup and the next two use the ids issues_donwloads_count, issues_donwloads_sumary
      // and remove_donwloads_title. Any rename in the layout must match these exact names.
      id = R.id.issues_donwloads_count;
      LKTextViewNew issuesDownloadsCount = ViewBindings.findChildViewById(rootView, id);
      if (issuesDownloadsCount == null) {
        break missingId;
      }

      id = R.id.issues_donwloads_sumary;
      LKTextViewNew issuesDownloadsSummary = ViewBindings.findChildViewById(rootView, id);
      if (issuesDownloadsSummary == null) {
        break missingId;
      }

      id = R.id.layout_top;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.remove_donwloads_title;
      LKTextViewNew removeDownloadsTitle = ViewBindings.findChildViewById(rootView, id);
      if (removeDownloadsTitle == null) {
        break missingId;
      }

      id = R.id.separator_layout;
      RelativeLayout separatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (separatorLayout == null) {
        break missingId;
      }

      id = R.id.vertical_separator_layout;
      RelativeLayout verticalSeparatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (verticalSeparatorLayout == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout root. Any other root type throws
      // ClassCastException after all eight lookups succeed.
      return new StorageRemoveDownloadsIssuesDialogLayoutBinding((RelativeLayout) rootView,
          cancelButton, deleteButton, issuesDownloadsCount, issuesDownloadsSummary, layoutTop,
          removeDownloadsTitle, separatorLayout, verticalSeparatorLayout);
    }
    // For example, a layout without delete_button fails at the second lookup. The message then
    // names delete_button even if later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
