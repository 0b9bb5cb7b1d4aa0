/*
 * Wraps the item_issue_product_placeholder layout, a ConstraintLayout root holding a cover card,
 * an image view and two text views, in a holder of typed final fields. Both inflate overloads
 * build the tree and hand its root to bind, which finds the four children by ID in a fixed order.
 * bind then either builds the holder through the private constructor or throws a
 * NullPointerException naming the first ID it could not find.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKTextViewNew;
import fr.dratetro.views.imageView.LKImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemIssueProductPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Looked up under issue_product_cover_image_view, the same ID name used by
   * ItemIssueProductBinding; each holder searches only the tree it is given, so the two bindings
   * never refer to the same view.
   */
  @NonNull
  public final LKImageView issueProductCoverImageView;

  @NonNull
  public final CardView placeholderIssueProductCoverContainer;

  @NonNull
  public final LKTextViewNew placeholderTitle1;

  @NonNull
  public final LKTextViewNew placeholderTitle2;

  private ItemIssueProductPlaceholderBinding(@NonNull ConstraintLayout root,
      @NonNull LKImageView issueProductCoverImageView,
      @NonNull CardView placeholderIssueProductCoverContainer,
      @NonNull LKTextViewNew placeholderTitle1, @NonNull LKTextViewNew placeholderTitle2) {
    this.root = root;
    this.issueProductCoverImageView = issueProductCoverImageView;
    this.placeholderIssueProductCoverContainer = placeholderIssueProductCoverContainer;
    this.placeholderTitle1 = placeholderTitle1;
    this.placeholderTitle2 = placeholderTitle2;
  }

  @NonNull
  public View getRootView() {
    return getRoot();
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemIssueProductPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIssueProductPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater so that the returned view is the
    // new root, not parent, which is what bind must search.
    View root = inflater.inflate(R.layout.item_issue_product_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIssueProductPlaceholderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failed check breaks out with id left at that lookup's ID; for example, if
    // placeholder_title2 is the only absent child, three lookups succeed and the message names
    // placeholder_title2.
    missingId: {
      id = R.id.issue_product_cover_image_view;
      LKImageView issueProductCoverImageView = ViewBindings.findChildViewById(rootView, id);
      if (issueProductCoverImageView == null) {
        break missingId;
      }

      id = R.id.placeholder_issue_product_cover_container;
      CardView placeholderIssueProductCoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (placeholderIssueProductCoverContainer == null) {
        break missingId;
      }

      id = R.id.placeholder_title1;
      LKTextViewNew placeholderTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (placeholderTitle1 == null) {
        break missingId;
      }

      id = R.id.placeholder_title2;
      LKTextViewNew placeholderTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (placeholderTitle2 == null) {
        break missingId;
      }

      // The root cast raises ClassCastException when bind is given a view that is not a
      // ConstraintLayout.
      return new ItemIssueProductPlaceholderBinding((ConstraintLayout) rootView,
          issueProductCoverImageView, placeholderIssueProductCoverContainer, placeholderTitle1,
          placeholderTitle2);
    }
    // The ID name is resolved through the resources of the view being bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
