/*
 * Binds the views of the whatsnew_activity layout to typed fields so callers need no repeated
 * lookups. inflate builds the view tree, attaches it to the given parent only when asked, then
 * hands it to bind. bind looks up each required child by ID in a fixed order and either returns a
 * binding holding all six or throws. The root must be a ConstraintLayout, because bind casts it to
 * one.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import fr.dratetro.R;
import fr.dratetro.utils.LKButtonNew;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WhatsnewActivityBinding implements ViewBinding {
  /**
   * Top of the bound view tree; getRoot and getRootView both return it.
   */
  private final ConstraintLayout rootView;

  public final RelativeLayout offersLightContainer;

  public final LKTextViewNew whatsNewDesc;

  public final LKButtonNew whatsNewDiscoverButton;

  public final LinearLayout whatsNewHeader;

  public final LKTextViewNew whatsNewIntroduction;

  public final LKButtonNew whatsNewLaterButton;

  /**
   * Reachable only through bind, which builds it only after every lookup succeeded, so no field is
   * ever null.
   */
  private WhatsnewActivityBinding(ConstraintLayout rootView,
      RelativeLayout offersLightContainer, LKTextViewNew whatsNewDesc,
      LKButtonNew whatsNewDiscoverButton, LinearLayout whatsNewHeader,
      LKTextViewNew whatsNewIntroduction, LKButtonNew whatsNewLaterButton) {
    this.rootView = rootView;
    this.offersLightContainer = offersLightContainer;
    this.whatsNewDesc = whatsNewDesc;
    this.whatsNewDiscoverButton = whatsNewDiscoverButton;
    this.whatsNewHeader = whatsNewHeader;
    this.whatsNewIntroduction = whatsNewIntroduction;
    this.whatsNewLaterButton = whatsNewLaterButton;
  }

  public View getRootView() {
    return getRoot();
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout parameters are not resolved
   * against any container.
   */
  public static WhatsnewActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WhatsnewActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always passes false here so that attaching happens through addView below; with
    // attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.whatsnew_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WhatsnewActivityBinding bind(View rootView) {
    // Holds the ID of the lookup in progress so the failure path can name the view that was not
    // found.
    int id;
    // Any break out of this labelled block means a required child was absent; reaching the return
    // means all six were found.
    missingId: {
      id = R.id.offers_light_container;
      RelativeLayout offersLightContainer = ViewBindings.findChildViewById(rootView, id);
      if (offersLightContainer == null) {
        break missingId;
      }

      id = R.id.whats_new_desc;
      LKTextViewNew whatsNewDesc = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewDesc == null) {
        break missingId;
      }

      id = R.id.whats_new_discover_button;
      LKButtonNew whatsNewDiscoverButton = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewDiscoverButton == null) {
        break missingId;
      }

      id = R.id.whats_new_header;
      LinearLayout whatsNewHeader = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewHeader == null) {
        break missingId;
      }

      id = R.id.whats_new_introduction;
      LKTextViewNew whatsNewIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewIntroduction == null) {
        break missingId;
      }

      id = R.id.whats_new_later_button;
      LKButtonNew whatsNewLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (whatsNewLaterButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new WhatsnewActivityBinding((ConstraintLayout) rootView, offersLightContainer,
          whatsNewDesc, whatsNewDiscoverButton, whatsNewHeader, whatsNewIntroduction,
          whatsNewLaterButton);
    }
    // Turns the numeric ID into its resource name, in the form package:id/entry, so the exception
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
