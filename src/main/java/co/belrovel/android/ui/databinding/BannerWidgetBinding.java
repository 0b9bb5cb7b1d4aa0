/*
 * Gives typed access to the six child views of the banner layout: a card with its image and button
 * view, and a group with a title and text. inflate adds the layout to the caller's parent and then
 * binds against that parent, so the parent is the root. bind looks up the children in order and
 * throws a NullPointerException naming the first absent id, so a constructed binding always has
 * all six views.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;

public final class BannerWidgetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView bannerCard;

  @NonNull
  public final ImageView bannerCardImage;

  @NonNull
  public final ConstraintLayout bannerGroup;

  @NonNull
  public final TextView bannerGroupText;

  @NonNull
  public final TextView bannerGroupTitle;

  /**
   * Typed as plain View, so whatever view class sits under banner_card_button is accepted without
   * a cast failure.
   */
  @NonNull
  public final View bannerCardButton;

  private BannerWidgetBinding(@NonNull View rootView, @NonNull CardView bannerCard,
      @NonNull ImageView bannerCardImage, @NonNull ConstraintLayout bannerGroup,
      @NonNull TextView bannerGroupText, @NonNull TextView bannerGroupTitle,
      @NonNull View bannerCardButton) {
    this.rootView = rootView;
    this.bannerCard = bannerCard;
    this.bannerCardImage = bannerCardImage;
    this.bannerGroup = bannerGroup;
    this.bannerGroupText = bannerGroupText;
    this.bannerGroupTitle = bannerGroupTitle;
    this.bannerCardButton = bannerCardButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Keeps rootView as the root without checking its class; only the children are required.
   */
  @NonNull
  public static BannerWidgetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // id stays visible after the block, so when banner_group is absent, for example, it still
    // holds R.id.banner_group for the message.
    missingId: {
      id = R.id.banner_card;
      CardView bannerCard = ViewBindings.findChildViewById(rootView, id);
      if (bannerCard == null) {
        break missingId;
      }

      id = R.id.banner_card_image;
      ImageView bannerCardImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerCardImage == null) {
        break missingId;
      }

      id = R.id.banner_group;
      ConstraintLayout bannerGroup = ViewBindings.findChildViewById(rootView, id);
      if (bannerGroup == null) {
        break missingId;
      }

      id = R.id.banner_group_text;
      TextView bannerGroupText = ViewBindings.findChildViewById(rootView, id);
      if (bannerGroupText == null) {
        break missingId;
      }

      id = R.id.banner_group_title;
      TextView bannerGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerGroupTitle == null) {
        break missingId;
      }

      id = R.id.banner_card_button;
      View bannerCardButton = ViewBindings.findChildViewById(rootView, id);
      if (bannerCardButton == null) {
        break missingId;
      }

      // Reached only when every child has been found.
      return new BannerWidgetBinding(rootView, bannerCard, bannerCardImage, bannerGroup,
          bannerGroupText, bannerGroupTitle, bannerCardButton);
    }
    // getResourceName converts the integer id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BannerWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit guard, since the annotation does not reject null at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflates into parent and attaches the result, so parent is what bind searches and keeps as
    // the root.
    inflater.inflate(R.layout.layout_banner_widget, parent);
    return bind(parent);
  }
}
