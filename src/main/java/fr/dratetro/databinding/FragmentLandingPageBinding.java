/*
 * Builds a typed handle onto the landing-page layout by finding each child view once and keeping
 * it in a public final field. Callers either inflate the layout through one of the two inflate
 * overloads, which both end in bind, or call bind on a view tree that already exists. bind checks
 * the required children in a fixed order and stops at the first absent one with a
 * NullPointerException naming that ID. Two children are not required and are stored as null when
 * absent. The root ConstraintLayout is held twice, as the private root and as landingContainer.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import fr.dratetro.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentLandingPageBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot and by a; it is the same object as
   * landingContainer.
   */
  private final ConstraintLayout rootView;

  public final ImageView closeButton;

  /**
   * May be null, because bind does not require the view with ID constraintLayout4; check it before
   * use.
   */
  public final ConstraintLayout contentLayout;

  public final ImageView coverImage;

  public final View dividerLanding;

  public final Button subscribeUnlimitedButton;

  public final Button cguTextView;

  /**
   * May be null for the same reason as contentLayout; bind stores whatever the lookup returned.
   */
  public final NestedScrollView landingPageScrollView;

  public final Button policyTextView;

  public final TextView subtitleTextView;

  public final TextView titleTextView;

  public final ImageView loaderImageView;

  public final ConstraintLayout loadingView;

  /**
   * Not looked up by ID: bind casts the root itself, so this always refers to the same view as
   * rootView.
   */
  public final ConstraintLayout landingContainer;

  private FragmentLandingPageBinding(ConstraintLayout rootView,
      ImageView closeButton, ConstraintLayout contentLayout,
      ImageView coverImage, View dividerLanding,
      Button subscribeUnlimitedButton, Button cguTextView,
      NestedScrollView landingPageScrollView, Button policyTextView,
      TextView subtitleTextView, TextView titleTextView,
      ImageView loaderImageView, ConstraintLayout loadingView,
      ConstraintLayout landingContainer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.coverImage = coverImage;
    this.dividerLanding = dividerLanding;
    this.subscribeUnlimitedButton = subscribeUnlimitedButton;
    this.cguTextView = cguTextView;
    this.landingPageScrollView = landingPageScrollView;
    this.policyTextView = policyTextView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.loaderImageView = loaderImageView;
    this.loadingView = loadingView;
    this.landingContainer = landingContainer;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Returns the same root as getRoot, typed as a plain View.
   */
  public View a() {
    return getRoot();
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and nothing
   * is attached.
   */
  public static FragmentLandingPageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentLandingPageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters from the
    // parent but leaves attaching to the step below; with attachToParent true, a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.fragment_landing_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before binding, so a missing required child is reported only after the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Looks up each child by ID under rootView in declaration order; rootView must be a
   * ConstraintLayout or the final cast fails with ClassCastException.
   */
  public static FragmentLandingPageBinding bind(View rootView) {
    // Holds the ID being looked up; when a required view is missing, the code after the labeled
    // block reads it to build the message.
    int id;
    // Each break leaves this block early and skips the constructor, so control reaches the throw
    // only when a required lookup returned null.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      id = R.id.constraintLayout4;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);

      // Because constraintLayout4 is not checked, a layout that lacks it still gets here; if
      // cover_image is then missing, id equals R.id.cover_image at the break and the message names
      // cover_image.
      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.divider_landing;
      View dividerLanding = ViewBindings.findChildViewById(rootView, id);
      if (dividerLanding == null) {
        break missingId;
      }

      id = R.id.issue_product_subscribe_unlimited_button;
      Button subscribeUnlimitedButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeUnlimitedButton == null) {
        break missingId;
      }

      id = R.id.landing_cgu_text_view;
      Button cguTextView = ViewBindings.findChildViewById(rootView, id);
      if (cguTextView == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      id = R.id.landing_page_scroll_view;
      NestedScrollView landingPageScrollView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.landing_policytext_view;
      Button policyTextView = ViewBindings.findChildViewById(rootView, id);
      if (policyTextView == null) {
        break missingId;
      }

      id = R.id.landing_subtitle_text_view;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.landing_title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.loader_image_view;
      ImageView loaderImageView = ViewBindings.findChildViewById(rootView, id);
      if (loaderImageView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ConstraintLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      ConstraintLayout landingContainer = (ConstraintLayout) rootView;

      // contentLayout and landingPageScrollView are passed unchecked and may be null here; every
      // other argument has passed its null check.
      return new FragmentLandingPageBinding((ConstraintLayout) rootView, closeButton, contentLayout,
          coverImage, dividerLanding, subscribeUnlimitedButton, cguTextView, landingPageScrollView,
          policyTextView, subtitleTextView, titleTextView, loaderImageView, loadingView,
          landingContainer);
    }
    // Turns the numeric ID into its full resource name, of the form package:type/entry, so the
    // message identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
