/*
 * Binds the medium article card layout, inflated straight into a caller's parent, and exposes
 * sixteen typed views, including a custom PublicationLogoWidget. inflate attaches the layout to
 * parent, then bind searches parent for every id in a fixed order and fails on the first one that
 * is absent. The constructor takes the views in a different order from the lookups. Every field is
 * non-null once a binding exists, because the binding is only built after all sixteen lookups
 * succeed.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import fr.dratetro.R;
import co.belrovel.android.widgets.publications.PublicationLogoWidget;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MediumCardWidgetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button actionButton;

  /**
   * Typed as a plain View, so the divider's lookup accepts any view class.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final ImageView logoView;

  /**
   * A custom widget type; the cast in bind throws ClassCastException if
   * R.id.medium_card_publication_logo is some other view class.
   */
  @NonNull
  public final PublicationLogoWidget publicationLogo;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final TextView subtitleView;

  /**
   * Bound to R.id.medium_card_title.
   */
  @NonNull
  public final TextView titleView;

  /**
   * Despite its name, this is bound to R.id.medium_card_headline; R.id.medium_card_title feeds
   * titleView instead.
   */
  @NonNull
  public final TextView mediumCardTitle;

  @NonNull
  public final TextView mediumCardDesc;

  /**
   * An ImageView, not a Button, bound to R.id.article_save_button.
   */
  @NonNull
  public final ImageView articleSaveButton;

  @NonNull
  public final ImageView audioAvailableIconTag;

  private MediumCardWidgetBinding(@NonNull View rootView, @NonNull Button actionButton,
      @NonNull View divider, @NonNull TextView footerView, @NonNull Guideline guideline,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView imageView,
      @NonNull TextView dateView, @NonNull ImageView logoView,
      @NonNull PublicationLogoWidget publicationLogo, @NonNull ImageView thumbnailView,
      @NonNull TextView subtitleView, @NonNull TextView titleView, @NonNull TextView mediumCardTitle, @NonNull TextView mediumCardDesc, @NonNull ImageView articleSaveButton, @NonNull ImageView audioAvailableIconTag) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.divider = divider;
    this.footerView = footerView;
    this.guideline = guideline;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.dateView = dateView;
    this.logoView = logoView;
    this.publicationLogo = publicationLogo;
    this.thumbnailView = thumbnailView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.mediumCardTitle = mediumCardTitle;
    this.mediumCardDesc = mediumCardDesc;
    this.articleSaveButton = articleSaveButton;
    this.audioAvailableIconTag = audioAvailableIconTag;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MediumCardWidgetBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its resource name.
    int id;
    // id is reassigned before each of the sixteen searches, so a break leaves it on the first id
    // not found. For example, if R.id.medium_card_date and R.id.medium_card_footer are both
    // absent, only medium_card_date is reported, because it is searched earlier.
    missingId: {
      id = R.id.medium_card_image;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.medium_card_title;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.medium_card_logo;
      ImageView logoView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.medium_card_action_button;
      Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.medium_card_guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.medium_card_content;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.medium_card_thumbnail;
      ImageView thumbnailView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      id = R.id.medium_card_date;
      TextView dateView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.medium_card_publication_logo;
      PublicationLogoWidget publicationLogo = (PublicationLogoWidget) ViewBindings.findChildViewById(rootView, id);
      if (publicationLogo == null) {
        break missingId;
      }

      id = R.id.medium_card_subtitle;
      TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.medium_card_divider;
      // No cast is needed because the field is a plain View.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.medium_card_footer;
      TextView footerView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.medium_card_headline;
      // The last four lookups rely on findChildViewById's generic return type being inferred from
      // the variable. The type check therefore happens at the assignment, and a view of the wrong
      // class throws ClassCastException there.
      TextView mediumCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (mediumCardTitle == null) {
        break missingId;
      }

      id = R.id.medium_card_desc;
      TextView mediumCardDesc = ViewBindings.findChildViewById(rootView, id);
      if (mediumCardDesc == null) {
        break missingId;
      }

      id = R.id.article_save_button;
      // The save button and the audio icon are required like the others, so a card layout without
      // either of them cannot be bound by this class.
      ImageView articleSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (articleSaveButton == null) {
        break missingId;
      }

      id = R.id.audio_available_icon_tag;
      ImageView audioAvailableIconTag = ViewBindings.findChildViewById(rootView, id);
      if (audioAvailableIconTag == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, not the lookup order. When adding a view, update
      // the field, the constructor parameter, the assignment and this call together.
      return new MediumCardWidgetBinding(rootView, actionButton, divider, footerView, guideline,
          contentLayout, imageView, dateView, logoView, publicationLogo, thumbnailView, subtitleView,
          titleView, mediumCardTitle, mediumCardDesc, articleSaveButton, audioAvailableIconTag);
    }
    // Resolves the id left by the failed lookup into its resource name; for example, the message
    // names medium_card_divider when the divider is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MediumCardWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit runtime guard, since @NonNull is not enforced; a null parent fails with the
    // message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the card's views directly to parent. Any earlier children of parent that carry the
    // same ids would be found first by bind.
    inflater.inflate(R.layout.medium_card, parent);
    return bind(parent);
  }
}
