/*
 * Binds the views of the issue_actions_view layout to typed fields, so callers reach them without
 * repeated lookups. Both inflate overloads inflate the layout and pass the result to bind. bind
 * looks up each required child by ID in a fixed order, casts it, and builds the binding only when
 * all are found. A missing child ends the lookup at once and raises an exception naming that ID.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for <code>R.layout.issue_actions_view</code> file. */
public final class IssueActionsViewBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed through getRootLayout and getRoot rather than as a public
   * field.
   */
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LinearLayout actionsViewsContainer;

  @NonNull
  public final ImageView issueCover;

  @NonNull
  public final CardView issueCoverImageContainer;

  @NonNull
  public final ConstraintLayout issueInfoLayout;

  @NonNull
  public final TextView issuePublicationDate;

  @NonNull
  public final TextView issuePublicationName;

  /**
   * Holds the same FrameLayout object as rootLayout, since bind passes the cast root view for
   * both.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final ImageView publicationCover;

  /**
   * Private, so instances come only from bind, which passes each view only after its non-null
   * check.
   */
  private IssueActionsViewBinding(
      @NonNull FrameLayout rootLayout,
      @NonNull LinearLayout infoLayout,
      @NonNull LinearLayout actionsViewsContainer,
      @NonNull ImageView issueCover,
      @NonNull CardView issueCoverImageContainer,
      @NonNull ConstraintLayout issueInfoLayout,
      @NonNull TextView issuePublicationDate,
      @NonNull TextView issuePublicationName,
      @NonNull FrameLayout rootFrame,
      @NonNull ImageView publicationCover) {
    this.rootLayout = rootLayout;
    this.infoLayout = infoLayout;
    this.actionsViewsContainer = actionsViewsContainer;
    this.issueCover = issueCover;
    this.issueCoverImageContainer = issueCoverImageContainer;
    this.issueInfoLayout = issueInfoLayout;
    this.issuePublicationDate = issuePublicationDate;
    this.issuePublicationName = issuePublicationName;
    this.rootFrame = rootFrame;
    this.publicationCover = publicationCover;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Delegates to the typed getter, so both getters return the same root.
    return getRootLayout();
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static IssueActionsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IssueActionsViewBinding inflate(
      @NonNull LayoutInflater inflater,
      ViewGroup parent,
      boolean attachToParent) {
    // Passes false and attaches manually below: the parent still supplies layout params for the
    // root, and bind runs on the inflated root either way. When attachToParent is true, parent
    // must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.issue_actions_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IssueActionsViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id holding the ID just tried, so
    // the code after the block reports the first missing view in lookup order. For example, if
    // info_layout is found but issue_cover is not, the message names issue_cover.
    missingId: {
      id = R.id.info_layout;
      LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.issue_actions_views_container;
      LinearLayout actionsViewsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionsViewsContainer == null) {
        break missingId;
      }

      id = R.id.issue_cover;
      ImageView issueCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (issueCover == null) {
        break missingId;
      }

      id = R.id.issue_cover_image_container_layout;
      CardView issueCoverImageContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (issueCoverImageContainer == null) {
        break missingId;
      }

      id = R.id.issue_info_layout;
      ConstraintLayout issueInfoLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (issueInfoLayout == null) {
        break missingId;
      }

      id = R.id.issue_publication_date_parution;
      TextView issuePublicationDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issuePublicationDate == null) {
        break missingId;
      }

      id = R.id.issue_publication_name;
      TextView issuePublicationName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (issuePublicationName == null) {
        break missingId;
      }

      // A plain cast rather than a lookup, because this view is the layout root itself; a root of
      // another type fails here with a ClassCastException.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.publication_cover;
      ImageView publicationCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (publicationCover == null) {
        break missingId;
      }

      return new IssueActionsViewBinding((FrameLayout) rootView, infoLayout,
          actionsViewsContainer, issueCover, issueCoverImageContainer, issueInfoLayout,
          issuePublicationDate, issuePublicationName, rootFrame, publicationCover);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
