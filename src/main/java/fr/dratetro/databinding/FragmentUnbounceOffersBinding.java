/*
 * Binds the fragment_unbounce_offers layout, exposing a CoordinatorLayout root and twelve views
 * found by id: a WebView, an error layout with its image and texts, a reload button, a progress
 * bar, and a scrollable container with a later button and a logo. Either inflate overload inflates
 * the layout and passes the root to bind. bind looks the views up in a fixed order and builds the
 * binding only if all twelve are found; otherwise it throws a NullPointerException naming the
 * first missing id. The binding holds no state beyond these final references.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import fr.dratetro.R;
import fr.dratetro.utils.LKButtonNew;
import fr.dratetro.utils.LKTextViewNew;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding for {@code fragment_unbounce_offers.xml}.
 */
public final class FragmentUnbounceOffersBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootLayout;

  @NonNull
  public final ImageView errorImageView;

  @NonNull
  public final LinearLayout offersErrorLayout;

  /**
   * Bound to offers_error_textview_description and typed as LKTextViewNew from fr.dratetro.utils,
   * so the layout must put that class on this id or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final LKTextViewNew offersErrorDescription;

  @NonNull
  public final LKTextViewNew offersErrorTitle;

  @NonNull
  public final RelativeLayout offersLightContainer;

  /**
   * Declared as a RelativeLayout rather than a button class, so its label is reached through the
   * separate offersLightLaterButtonText field, not through this view.
   */
  @NonNull
  public final RelativeLayout offersLightLaterButton;

  @NonNull
  public final LKTextViewNew offersLightLaterButtonText;

  @NonNull
  public final FrameLayout offersLightLogo;

  @NonNull
  public final NestedScrollView offersLightScroll;

  @NonNull
  public final ProgressBar offersProgressBar;

  @NonNull
  public final LKButtonNew offersReloadButton;

  @NonNull
  public final WebView offersWebView;

  /**
   * Only bind calls this; arguments are positional and several share a type, so the order here
   * must match the call in bind.
   */
  private FragmentUnbounceOffersBinding(@NonNull CoordinatorLayout rootLayout,
      @NonNull ImageView errorImageView, @NonNull LinearLayout offersErrorLayout,
      @NonNull LKTextViewNew offersErrorDescription, @NonNull LKTextViewNew offersErrorTitle,
      @NonNull RelativeLayout offersLightContainer, @NonNull RelativeLayout offersLightLaterButton,
      @NonNull LKTextViewNew offersLightLaterButtonText, @NonNull FrameLayout offersLightLogo,
      @NonNull NestedScrollView offersLightScroll, @NonNull ProgressBar offersProgressBar,
      @NonNull LKButtonNew offersReloadButton, @NonNull WebView offersWebView) {
    this.rootLayout = rootLayout;
    this.errorImageView = errorImageView;
    this.offersErrorLayout = offersErrorLayout;
    this.offersErrorDescription = offersErrorDescription;
    this.offersErrorTitle = offersErrorTitle;
    this.offersLightContainer = offersLightContainer;
    this.offersLightLaterButton = offersLightLaterButton;
    this.offersLightLaterButtonText = offersLightLaterButtonText;
    this.offersLightLogo = offersLightLogo;
    this.offersLightScroll = offersLightScroll;
    this.offersProgressBar = offersProgressBar;
    this.offersReloadButton = offersReloadButton;
    this.offersWebView = offersWebView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching; the caller must add
   * getRoot to a container itself.
   */
  @NonNull
  public static FragmentUnbounceOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnbounceOffersBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the CoordinatorLayout root itself,
    // which bind needs; attachToParent true with a null parent fails on the addView line.
    View root = inflater.inflate(R.layout.fragment_unbounce_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout; the twelve lookups run in the order below and the
   * first null ends them.
   */
  @NonNull
  public static FragmentUnbounceOffersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so the code after the labeled block can name the one that
      // failed; for example, if only the WebView is missing, the eleven earlier lookups succeed,
      // id is left at R.id.offers_webview and the exception names it.
      id = R.id.error_imageview;
      ImageView errorImageView = ViewBindings.findChildViewById(rootView, id);
      if (errorImageView == null) {
        break missingId;
      }

      id = R.id.offers_error_layout;
      LinearLayout offersErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (offersErrorLayout == null) {
        break missingId;
      }

      id = R.id.offers_error_textview_description;
      LKTextViewNew offersErrorDescription = ViewBindings.findChildViewById(rootView, id);
      if (offersErrorDescription == null) {
        break missingId;
      }

      id = R.id.offers_error_textview_title;
      LKTextViewNew offersErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (offersErrorTitle == null) {
        break missingId;
      }

      id = R.id.offers_light_container;
      RelativeLayout offersLightContainer = ViewBindings.findChildViewById(rootView, id);
      if (offersLightContainer == null) {
        break missingId;
      }

      id = R.id.offers_light_later_button;
      RelativeLayout offersLightLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (offersLightLaterButton == null) {
        break missingId;
      }

      id = R.id.offers_light_later_button_text;
      LKTextViewNew offersLightLaterButtonText = ViewBindings.findChildViewById(rootView, id);
      if (offersLightLaterButtonText == null) {
        break missingId;
      }

      id = R.id.offers_light_logo;
      FrameLayout offersLightLogo = ViewBindings.findChildViewById(rootView, id);
      if (offersLightLogo == null) {
        break missingId;
      }

      id = R.id.offers_light_scroll;
      NestedScrollView offersLightScroll = ViewBindings.findChildViewById(rootView, id);
      if (offersLightScroll == null) {
        break missingId;
      }

      id = R.id.offers_progress_bar;
      ProgressBar offersProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (offersProgressBar == null) {
        break missingId;
      }

      id = R.id.offers_reload_button;
      LKButtonNew offersReloadButton = ViewBindings.findChildViewById(rootView, id);
      if (offersReloadButton == null) {
        break missingId;
      }

      id = R.id.offers_webview;
      WebView offersWebView = ViewBindings.findChildViewById(rootView, id);
      if (offersWebView == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a CoordinatorLayout throws
      // ClassCastException after every lookup has succeeded.
      return new FragmentUnbounceOffersBinding((CoordinatorLayout) rootView, errorImageView,
          offersErrorLayout, offersErrorDescription, offersErrorTitle, offersLightContainer,
          offersLightLaterButton, offersLightLaterButtonText, offersLightLogo, offersLightScroll,
          offersProgressBar, offersReloadButton, offersWebView);
    }
    // getResourceName gives the full package:type/entry name of the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
