/*
 * Holds typed references to the views of the issues_pager_fragment layout: a lockable pager inside
 * a coordinator container, a loader view, a no-content view with its text and image, and an
 * included toolbar wrapped in its own binding. inflate builds a detached FrameLayout root,
 * optionally attaches it, and passes it to bind. bind finds each required view in order and throws
 * an exception naming the first missing id. It hands the toolbar's inner views to
 * ToolbarIssuesPagerBinding.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.belrovel.android.pager.LockableViewPager;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextView;

public final class IssuesPagerFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LockableViewPager entryIssuesPager;

  /**
   * The same object as the root view. bind casts the root instead of finding this view by id.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final RelativeLayout issuesPagerLoaderView;

  @NonNull
  public final LKTextView noContentText;

  @NonNull
  public final RelativeLayout noContentView;

  @NonNull
  public final ImageView noResultSmileyImage;

  @NonNull
  public final CoordinatorLayout pagerContainer;

  /**
   * A nested binding over the view whose id is toolbar, not the toolbar view itself. The toolbar's
   * inner views are reached through this object.
   */
  @NonNull
  public final ToolbarIssuesPagerBinding toolbar;

  private IssuesPagerFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull LockableViewPager entryIssuesPager, @NonNull FrameLayout rootContainer,
      @NonNull RelativeLayout issuesPagerLoaderView, @NonNull LKTextView noContentText,
      @NonNull RelativeLayout noContentView, @NonNull ImageView noResultSmileyImage,
      @NonNull CoordinatorLayout pagerContainer, @NonNull ToolbarIssuesPagerBinding toolbar) {
    this.rootView = rootView;
    this.entryIssuesPager = entryIssuesPager;
    this.rootContainer = rootContainer;
    this.issuesPagerLoaderView = issuesPagerLoaderView;
    this.noContentText = noContentText;
    this.noContentView = noContentView;
    this.noResultSmileyImage = noResultSmileyImage;
    this.pagerContainer = pagerContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IssuesPagerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IssuesPagerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attachment is left to the addView below. That call needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.issues_pager_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IssuesPagerFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.entry_issues_pager;
      LockableViewPager entryIssuesPager = ViewBindings.findChildViewById(rootView, id);
      if (entryIssuesPager == null) {
        break missingId;
      }

      // The cast runs right after the pager is found, so a root that is not a FrameLayout throws
      // ClassCastException before the remaining ids are checked.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.issues_pager_loader_view;
      RelativeLayout issuesPagerLoaderView = ViewBindings.findChildViewById(rootView, id);
      if (issuesPagerLoaderView == null) {
        break missingId;
      }

      id = R.id.no_content_text;
      LKTextView noContentText = ViewBindings.findChildViewById(rootView, id);
      if (noContentText == null) {
        break missingId;
      }

      id = R.id.no_content_view;
      RelativeLayout noContentView = ViewBindings.findChildViewById(rootView, id);
      if (noContentView == null) {
        break missingId;
      }

      id = R.id.no_result_smiley_image;
      ImageView noResultSmileyImage = ViewBindings.findChildViewById(rootView, id);
      if (noResultSmileyImage == null) {
        break missingId;
      }

      id = R.id.pager_container;
      CoordinatorLayout pagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pagerContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because only its presence is checked here. Its typed children
      // come from the nested bind call below.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // If the toolbar's own bind throws, that exception leaves this method unchanged. The
      // missing-id message below covers only the ids checked in this method.
      ToolbarIssuesPagerBinding binding_toolbar = ToolbarIssuesPagerBinding.bind(toolbar);

      return new IssuesPagerFragmentBinding((FrameLayout) rootView, entryIssuesPager, rootContainer,
          issuesPagerLoaderView, noContentText, noContentView, noResultSmileyImage, pagerContainer,
          binding_toolbar);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
