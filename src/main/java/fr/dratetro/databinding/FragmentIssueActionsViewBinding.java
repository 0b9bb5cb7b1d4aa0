/*
 * Binds the issue actions fragment layout: an LKIssueActionView child and the RelativeLayout root,
 * which is also exposed as actionsContainer. inflate builds the layout and passes its root to
 * bind. bind requires the issue_action_view child and throws NullPointerException naming it when
 * absent.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;
import fr.dratetro.useCases.issueActionView.LKIssueActionView;

public final class FragmentIssueActionsViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LKIssueActionView issueActionView;

  @NonNull
  public final RelativeLayout actionsContainer;

  private FragmentIssueActionsViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LKIssueActionView issueActionView, @NonNull RelativeLayout actionsContainer) {
    this.rootView = rootView;
    this.issueActionView = issueActionView;
    this.actionsContainer = actionsContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIssueActionsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIssueActionsViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so this returns the layout's root. It is attached only when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_issue_actions_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIssueActionsViewBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    // There is a single lookup, so any exception from this block names issue_action_view.
    missingId: {
      id = R.id.issue_action_view;
      LKIssueActionView issueActionView = ViewBindings.findChildViewById(rootView, id);
      if (issueActionView == null) {
        break missingId;
      }

      // actionsContainer is the root itself rather than a looked-up child. A root that is not a
      // RelativeLayout throws ClassCastException.
      RelativeLayout actionsContainer = (RelativeLayout) rootView;

      return new FragmentIssueActionsViewBinding((RelativeLayout) rootView, issueActionView,
          actionsContainer);
    }
    // Resolves the id to its full resource name so the failure message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
