/*
 * Binds the five views of the affiliation banner layout to typed final fields. inflate attaches
 * the layout's children to a parent supplied by the caller and then binds that parent. bind looks
 * up the image, button, card, logo and title by id, in that order, and stops at the first one it
 * cannot find. getRoot returns the bound view, which after inflate is the parent.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import fr.dratetro.R;
import co.belrovel.android.widgets.publications.PublicationLogoWidget;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetBannerAffiliationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final PublicationLogoWidget logoWidget;

  @NonNull
  public final TextView titleView;

  /**
   * Private; bind is the only caller and passes views already checked for null.
   */
  private WidgetBannerAffiliationBinding(@NonNull View rootView,
      @NonNull ImageView imageView, @NonNull AppCompatButton button, @NonNull CardView cardView,
      @NonNull PublicationLogoWidget logoWidget, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.button = button;
    this.cardView = cardView;
    this.logoWidget = logoWidget;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * If the button and the title are both absent, the exception names only affiliation_button,
   * because lookups stop at the first miss. A view of another class under one of these ids fails
   * with ClassCastException at its cast.
   */
  @NonNull
  public static WidgetBannerAffiliationBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id still naming it.
    int id;
    missingId: {
      id = R.id.affiliation_image;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.affiliation_button;
      AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.affiliation_card;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.affiliation_logo;
      PublicationLogoWidget logoWidget = (PublicationLogoWidget) ViewBindings.findChildViewById(rootView, id);
      if (logoWidget == null) {
        break missingId;
      }

      id = R.id.affiliation_title;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new WidgetBannerAffiliationBinding(rootView, imageView, button, cardView, logoWidget,
          titleView);
    }
    // Resolves id, which still holds the failed lookup's id, to its full resource name so the
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static WidgetBannerAffiliationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This fails with a message before inflation, because nothing enforces the annotation at
    // runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's children are added into parent, and parent becomes the root passed to bind.
    inflater.inflate(R.layout.layout_banner_affiliation, parent);
    return bind(parent);
  }
}
