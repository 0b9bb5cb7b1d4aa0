/*
 * Binds popup_issue_actions_view, a ConstraintLayout whose one required child is an
 * LKIssueActionView. inflate produces the tree, and bind locates the child by id, building the
 * binding only if the child exists. Otherwise bind throws NullPointerException carrying the id's
 * resource name.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;
import fr.dratetro.useCases.issueActionView.LKIssueActionView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PopupIssueActionsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LKIssueActionView issueActionView;

  private PopupIssueActionsViewBinding(@NonNull ConstraintLayout root,
      @NonNull LKIssueActionView issueActionView) {
    this.root = root;
    this.issueActionView = issueActionView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return root;
  }

  @NonNull
  public static PopupIssueActionsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupIssueActionsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for LayoutParams here. Attachment is a separate addView when requested,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_issue_actions_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupIssueActionsViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.issue_action_view;
      // Returns null if no descendant has this id. A descendant of another class throws
      // ClassCastException.
      LKIssueActionView issueActionView = (LKIssueActionView) ViewBindings.findChildViewById(rootView, id);
      if (issueActionView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after the child has been found.
      return new PopupIssueActionsViewBinding((ConstraintLayout) rootView, issueActionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
