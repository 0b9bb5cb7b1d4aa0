/*
 * Holds typed references to the eleven child views of the medium card no-image layout, so callers
 * do not repeat id lookups. inflate adds the layout's views directly into a parent supplied by the
 * caller and then hands that parent to bind. bind finds each required view by id in a fixed order
 * and builds the holder through the private constructor. If any id is absent, bind stops at that
 * first gap and throws a NullPointerException naming it; otherwise every field is set once and
 * never changes.
 */
package co.belrovel.android.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.dratetro.R;
import co.belrovel.android.widgets.publications.PublicationLogoWidget;

public final class MediumCardWidgetNoImageBinding implements ViewBinding {
  /**
   * The view passed to bind. After inflate this is the caller's parent, not a view created from
   * the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView subtitleText;

  /**
   * The lookup is a generic cast, so a view of another class under this id fails with
   * ClassCastException at the assignment in bind, not with the missing-view message.
   */
  @NonNull
  public final PublicationLogoWidget publicationLogo;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView mediumCardTitle;

  @NonNull
  public final TextView mediumCardDesc;

  /**
   * Private, so bind is the only way to get an instance, and bind reaches this call only after
   * every argument has been found non-null.
   */
  private MediumCardWidgetNoImageBinding(@NonNull View rootView, @NonNull ImageView coverImage,
      @NonNull TextView titleText, @NonNull ImageView iconImage,
      @NonNull ConstraintLayout container, @NonNull TextView subtitleText,
      @NonNull PublicationLogoWidget publicationLogo, @NonNull TextView dateText,
      @NonNull View divider, @NonNull TextView footerText, @NonNull TextView mediumCardTitle, @NonNull TextView mediumCardDesc) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.container = container;
    this.subtitleText = subtitleText;
    this.publicationLogo = publicationLogo;
    this.dateText = dateText;
    this.divider = divider;
    this.footerText = footerText;
    this.mediumCardTitle = mediumCardTitle;
    this.mediumCardDesc = mediumCardDesc;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MediumCardWidgetNoImageBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump straight to the error code below. id is assigned
    // before each lookup, so at the break it still holds the id that was not found.
    missingId: {
      id = R.id.card_cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.card_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.card_icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.card_container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.card_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.card_publication_logo;
      PublicationLogoWidget publicationLogo = ViewBindings.findChildViewById(rootView, id);
      if (publicationLogo == null) {
        break missingId;
      }

      id = R.id.card_date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.card_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.card_footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Example: if every earlier view exists but medium_card_title does not, id now holds
      // R.id.medium_card_title, the break fires, and the message ends with that resource's name in
      // package:id/entry form.
      id = R.id.medium_card_title;
      TextView mediumCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (mediumCardTitle == null) {
        break missingId;
      }

      id = R.id.medium_card_desc;
      TextView mediumCardDesc = ViewBindings.findChildViewById(rootView, id);
      if (mediumCardDesc == null) {
        break missingId;
      }

      return new MediumCardWidgetNoImageBinding(rootView, coverImage, titleText, iconImage,
          container, subtitleText, publicationLogo, dateText, divider, footerText, mediumCardTitle, mediumCardDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MediumCardWidgetNoImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so this check turns a null parent into a
    // clear exception before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, inflate attaches the layout's views to parent. bind
    // then searches parent's hierarchy, so the fields point at views that now sit inside parent.
    inflater.inflate(R.layout.layout_medium_card_widget_no_image, parent);
    return bind(parent);
  }
}
