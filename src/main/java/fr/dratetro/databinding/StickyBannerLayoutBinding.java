/*
 * Binds sticky_banner_layout, rooted at a CoordinatorLayout, to its left icon, message text, inner
 * ConstraintLayout and an optional offer button. inflate creates the tree and calls bind. bind
 * resolves the three required children in order and throws with the first missing id, leaving
 * offerButton null when the layout variant lacks it.
 */
package fr.dratetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;
import fr.dratetro.utils.LKButtonNew;

public final class StickyBannerLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView icLeft;

  /**
   * Null whenever offer_button is absent from the inflated variant, so callers must check it
   * before setting text or listeners on it.
   */
  @Nullable
  public final LKButtonNew offerButton;

  /**
   * Found under the resource id root_view, but it is a child ConstraintLayout, a different view
   * from the CoordinatorLayout that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView messageText;

  private StickyBannerLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView icLeft, @Nullable LKButtonNew offerButton,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.icLeft = icLeft;
    this.offerButton = offerButton;
    this.rootLayout = rootLayout;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickyBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickyBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the layout root. A true attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.sticky_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickyBannerLayoutBinding bind(@NonNull View rootView) {
    // Breaks out to the error path with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ic_left;
      AppCompatImageView icLeft = ViewBindings.findChildViewById(rootView, id);
      if (icLeft == null) {
        break missingId;
      }

      // Optional view, may be absent in some layout variants.
      LKButtonNew offerButton = ViewBindings.findChildViewById(rootView, R.id.offer_button);

      // The optional lookup above leaves id at ic_left. It is reassigned here before the next
      // required check, so an error names the right view.
      id = R.id.root_view;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.textview_message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new StickyBannerLayoutBinding((CoordinatorLayout) rootView, icLeft, offerButton,
          rootLayout, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
